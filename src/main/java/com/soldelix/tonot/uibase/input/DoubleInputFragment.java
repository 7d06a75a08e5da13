/*
 * Prompt content with two text fields, a tip line and an optional show/hide password toggle that
 * acts only on the second field. addContent binds the views from the layout named in
 * getContentLayoutId. It then reads the two overridable hooks, isPasswordToggleEnabled and
 * isPasswordShownByDefault, once to pick the second field's input type. The shown state of that
 * field is kept as a Boolean tag on it; the toggle's click handler flips the tag and
 * setPasswordVisible applies it. A negative click ends with RESULT_CANCELED, and the soft keyboard
 * is hidden whenever the fragment becomes invisible.
 */
package com.soldelix.tonot.uibase.input;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.widget.PromptFragment;

public class DoubleInputFragment extends PromptFragment {

    protected EditText mFirstEditText;
    protected EditText mSecondEditText;
    protected TextView mTvTips;
    protected ImageView mIvPasswordVisibilitySwitcher;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_two_input_fragment;
    }

    @Override
    protected void addContent(FrameLayout flContent) {
        mFirstEditText = flContent.findViewById(R.id.first_input_edittext);
        mSecondEditText = flContent.findViewById(R.id.second_input_edittext);
        mTvTips = flContent.findViewById(R.id.tv_tips);
        mIvPasswordVisibilitySwitcher = flContent.findViewById(R.id.password_visibility_switcher);

        setCheckBox("", 0);

        mIvPasswordVisibilitySwitcher.setOnClickListener(passwordToggleListener);

        // The hooks are read only here, so they must already return their final values when
        // content is added. When the toggle is enabled, the Boolean tag is seeded from the
        // default, and the click handler later casts it. Otherwise the switcher's parent row is
        // hidden and the field becomes plain visible text.
        if (isPasswordToggleEnabled()) {
            mSecondEditText.setTag(R.id.is_password_showed, isPasswordShownByDefault());
            setPasswordVisible(isPasswordShownByDefault());
        } else {
            ((View) mIvPasswordVisibilitySwitcher.getParent()).setVisibility(View.GONE);
            mSecondEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Non-empty tips set the text and color and show the line. Null or empty tips only hide it and
     * leave the previous text and color in place, so showTips("", anyColor) never resolves the
     * color.
     */
    protected void showTips(String tips, @ColorRes int colorId) {
        if (!TextUtils.isEmpty(tips)) {
            mTvTips.setText(tips);
            mTvTips.setTextColor(getResources().getColor(colorId));
        }
        mTvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /**
     * The null checks let callers use these before addContent has bound the fields; such calls
     * then have no effect.
     */
    public void setFirstEditEnabled(boolean enabled) {
        if (mFirstEditText != null) mFirstEditText.setEnabled(enabled);
    }

    public void setSecondEditEnabled(boolean enabled) {
        if (mSecondEditText != null) mSecondEditText.setEnabled(enabled);
    }

    private View.OnClickListener passwordToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the current state from the tag and inverts it, e.g. a stored false becomes
            // true and the characters are shown.
            boolean visible = !(boolean) mSecondEditText.getTag(R.id.is_password_showed);

            setPasswordVisible(visible);

            mSecondEditText.setTag(R.id.is_password_showed, visible);
            // Moves the cursor to the end of the text after the input type has been replaced.
            mSecondEditText.setSelection(mSecondEditText.getText().toString().length());
        }
    };

    private void setPasswordVisible(boolean show) {
        if (show) {
            // The visible-password variation shows the typed characters, and the icon is switched
            // to match the new state.
            mSecondEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvPasswordVisibilitySwitcher.setImageResource(R.drawable.show_password);
        } else {
            mSecondEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mIvPasswordVisibilitySwitcher.setImageResource(R.drawable.hide_password);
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

    protected boolean isPasswordToggleEnabled() {
        return false;
    }

    protected boolean isPasswordShownByDefault() {
        return false;
    }

    @Override
    protected void onFragmentInvisible(AppFragment lastFragment) {
        // The keyboard is closed with the first field as the anchor, before the base class handles
        // the transition.
        DisplayUtils.hideSoftInput(getContext(), mFirstEditText);
        super.onFragmentInvisible(lastFragment);
    }
}
