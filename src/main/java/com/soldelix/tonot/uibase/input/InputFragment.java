/*
 * A prompt with one text field, an optional show/hide-password switch and a tips line beneath it.
 * addContent wires the views once. Subclasses turn the switch on by overriding
 * isPasswordToggleEnabled, pick its starting state with isPasswordShown, and work with the field
 * through getText, showTips, showHtmlTips and setTipsClickListener. The negative button posts
 * result 0 and finishes, and the soft keyboard is hidden whenever the fragment becomes invisible.
 */
package com.soldelix.tonot.uibase.input;

import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.widget.PromptFragment;

public class InputFragment extends PromptFragment implements TextWatcher {
    private TextView tipsText;
    private ImageView passwordSwitcher;
    /**
     * Under the is_password_showed tag it holds a Boolean recording whether the password is
     * visible; that tag is set only when the switch is enabled.
     */
    protected EditText mEditText;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_input_fragment;
    }

    @Override
    protected void addContent(FrameLayout container) {
        mEditText = (EditText) container.findViewById(R.id.input_edittext);
        tipsText = (TextView) container.findViewById(R.id.tv_tips);
        passwordSwitcher = (ImageView) container.findViewById(R.id.password_visibility_switcher);

        mEditText.addTextChangedListener(this);
        passwordSwitcher.setOnClickListener(passwordToggleListener);
        if(isPasswordToggleEnabled()){
            // The tag is seeded before any click so that the toggle listener's unboxing finds a
            // value.
            mEditText.setTag(R.id.is_password_showed, isPasswordShown());
            setPasswordVisible(isPasswordShown());
        }else {
            ((View) passwordSwitcher.getParent()).setVisibility(View.GONE);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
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

    @Override
    protected void onNegativeClick() {
        setResult(0);
        finish();
    }

    @Override
    protected void onPositiveClick() {

    }

    @Override
    protected void onCheckBoxChecked(boolean checked) {

    }

    @Override
    protected void onFragmentInvisible(AppFragment prevFragment) {
        // The keyboard is hidden before the superclass handles the change of visibility.
        DisplayUtils.hideSoftInput(getContext(), mEditText);
        super.onFragmentInvisible(prevFragment);
    }

    private View.OnClickListener passwordToggleListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Flips the stored state: a tag of false (masked) becomes true, the field switches to
            // visible-password input and the icon to show_password.
            boolean isPasswordShown = !((boolean) mEditText.getTag(R.id.is_password_showed));
            setPasswordVisible(isPasswordShown);
            mEditText.setTag(R.id.is_password_showed, isPasswordShown);
            // Places the cursor after the last character once the input type has been switched.
            mEditText.setSelection(mEditText.getText().toString().length());
        }
    };

    protected boolean isPasswordToggleEnabled(){
        return false;
    }

    protected boolean isPasswordShown() {
        return false;
    }

    private void setPasswordVisible(boolean isVisible){
        if(isVisible){
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordSwitcher.setImageResource(R.drawable.show_password);
        }else{
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordSwitcher.setImageResource(R.drawable.hide_password);
        }
    }

    protected String getText() {
        return mEditText.getText().toString();
    }

    protected void showTips(String tips, @ColorRes int colorRes){
        tipsText.setText(tips);
        tipsText.setTextColor(getResources().getColor(colorRes));
        // An empty string hides the line, yet the text colour is still resolved from colorRes.
        tipsText.setVisibility(TextUtils.isEmpty(tips)? View.GONE : View.VISIBLE);
    }

    protected void showHtmlTips(String tips){
        // Visibility is judged from the raw string, so markup that renders to nothing still shows
        // the line.
        tipsText.setText(Html.fromHtml(tips));
        tipsText.setVisibility(TextUtils.isEmpty(tips)? View.GONE : View.VISIBLE);
    }

    protected void setTipsClickListener(View.OnClickListener listener){
        tipsText.setOnClickListener(listener);
    }
}
