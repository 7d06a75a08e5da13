/*
 * Prompt content with one text field, a tip line and an optional show/hide password toggle.
 * addContent binds the views, registers the fragment itself as the field's TextWatcher and reads
 * the two overridable hooks once to pick the input type. The show state is kept as a Boolean tag
 * on the field; the toggle's click handler flips it and setPasswordVisible applies it. getText
 * exposes the current input, a negative click returns RESULT_CANCELED, and the keyboard is hidden
 * when the fragment becomes invisible.
 */
package com.soldelix.tonot.uibase.input;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.widget.PromptFragment;

public class SingleInputFragment extends PromptFragment implements TextWatcher {
    private ImageView mIvPasswordVisibilitySwitcher;

    protected EditText editText;
    private TextView mTvTips;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_input_fragment;
    }

    @Override
    protected void addContent(FrameLayout flContent) {
        editText = flContent.findViewById(R.id.input_edittext);
        mTvTips = flContent.findViewById(R.id.tv_tips);
        mIvPasswordVisibilitySwitcher = flContent.findViewById(R.id.password_visibility_switcher);

        // The three TextWatcher callbacks below are empty at this level, so this registration only
        // has an effect where they are overridden.
        editText.addTextChangedListener(this);
        mIvPasswordVisibilitySwitcher.setOnClickListener(passwordToggleListener);

        // When enabled, the tag is seeded with the default and applied, and the click handler
        // later casts it. When disabled, the switcher's parent is hidden and the field shows plain
        // text.
        if (isPasswordToggleEnabled()) {
            editText.setTag(R.id.is_password_showed, isPasswordShownByDefault());
            setPasswordVisible(isPasswordShownByDefault());
        } else {
            ((View) mIvPasswordVisibilitySwitcher.getParent()).setVisibility(View.GONE);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void onPositiveClick() {
    }

    @Override
    protected void onNegativeClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCheckBoxChecked(boolean isChecked) {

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

    protected boolean isPasswordToggleEnabled() {
        return false;
    }

    protected boolean isPasswordShownByDefault() {
        return false;
    }

    @Override
    protected void onFragmentInvisible(AppFragment lastFragment) {
        // Uses the field as the anchor to close the soft keyboard before the base class handles
        // the change.
        DisplayUtils.hideSoftInput(getContext(), editText);
        super.onFragmentInvisible(lastFragment);
    }

    private void setPasswordVisible(boolean show) {
        if (show) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvPasswordVisibilitySwitcher.setImageResource(R.drawable.show_password);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mIvPasswordVisibilitySwitcher.setImageResource(R.drawable.hide_password);
        }
    }

    private View.OnClickListener passwordToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Inverts the stored state, e.g. true (shown) becomes false and the field masks its
            // characters again.
            boolean visible = !(boolean) editText.getTag(R.id.is_password_showed);

            setPasswordVisible(visible);

            editText.setTag(R.id.is_password_showed, visible);
            // Puts the cursor back at the end of the existing text after the input type change.
            editText.setSelection(editText.getText().toString().length());
        }
    };

    /**
     * Returns the raw field content without trimming; an empty field gives an empty string.
     */
    protected String getText() {
        return editText.getText().toString();
    }

    /**
     * Unlike the two-field variant, text and color are applied even for empty tips, so colorId
     * must resolve on every call. The line is shown only when tips is non-empty.
     */
    protected void showTips(String tips, @ColorRes int colorId) {
        mTvTips.setText(tips);
        mTvTips.setTextColor(getResources().getColor(colorId));
        mTvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }
}
