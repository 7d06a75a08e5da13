package com.soldelix.tonot.uibase.input;

import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldelix.tonot.uibase.widget.PromptFragment;
import com.soldelix.tonotweishi.R;

/**
 * Prompt with one password field, a tip line and confirm/cancel buttons. The confirm button runs
 * startBinding and the cancel button onCancelBind; subclasses watch the text through
 * afterTextChanged.
 */
public abstract class InputFormFragment extends PromptFragment implements TextWatcher {
    protected EditText mEditText;
    /** Set while a confirmed entry is being processed. */
    protected boolean isConfirming;
    private TextView tipsView;

    /**
     * The layout of the form; it holds input_edittext and tv_tips.
     */
    protected int getLayoutId() {
        return R.layout.layout_input_fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void addContent(FrameLayout contentLayout) {
        mEditText = (EditText) contentLayout.findViewById(R.id.input_edittext);
        tipsView = (TextView) contentLayout.findViewById(R.id.tv_tips);
        View switcher = contentLayout.findViewById(R.id.password_visibility_switcher);
        if (switcher != null) {
            switcher.setVisibility(View.GONE);
        }
        setPasswordShown(!isPasswordMasked());
        mEditText.addTextChangedListener(this);
        setFinishOnKeyBack(isBackKeyEnabled());
        onViewCreated(contentLayout);
    }

    protected void onViewCreated(FrameLayout contentLayout) {
    }

    protected abstract void startBinding();

    protected abstract void onCancelBind();

    /** Whether the entry is hidden as a password. */
    protected boolean isPasswordMasked() {
        return true;
    }

    /** Whether the back key closes the form. */
    protected boolean isBackKeyEnabled() {
        return false;
    }

    /** Whether the cancel button is shown. */
    protected boolean isNavigationVisible() {
        return false;
    }

    protected void setTitle(String title, String subtitle) {
        setTitleAndSubtitle(title, subtitle);
    }

    protected void setCheckboxStyle(String text, int style) {
        setCheckBox(text, style);
    }

    @Override
    protected void setNegativeButton(String text, int style) {
        super.setNegativeButton(isNavigationVisible() ? text : null, style);
    }

    /**
     * Shows the tip in the given colour; null or empty text hides the line.
     */
    protected void setTipText(String text, @ColorRes int colorRes) {
        tipsView.setText(text);
        tipsView.setTextColor(getResources().getColor(colorRes));
        tipsView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void setConfirmEnabled(boolean enabled) {
        setPositiveEnabled(enabled);
    }

    protected String getText() {
        return mEditText.getText().toString();
    }

    protected void setPasswordShown(boolean shown) {
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | (shown
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    protected void onPositiveClick() {
        startBinding();
    }

    @Override
    protected void onNegativeClick() {
        onCancelBind();
    }

    @Override
    protected void onCheckBoxChecked(boolean checked) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
