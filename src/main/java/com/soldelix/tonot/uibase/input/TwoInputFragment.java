/*
 * A prompt with two text fields and a tips line, where only the second field can get the
 * show/hide-password switch. Its setup mirrors InputFragment: addContent looks up the views,
 * clears the tips line, and either seeds the switch state or hides the switch and makes the second
 * field plain text. The negative button posts result 0 and finishes, and the keyboard is hidden
 * through the first field when the fragment becomes invisible.
 */
package com.soldelix.tonot.uibase.input;

import android.support.annotation.ColorRes;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.widget.PromptFragment;

public class TwoInputFragment extends PromptFragment {
    protected TextView tipsText;
    protected EditText firstInput;
    protected EditText secondInput;
    protected ImageView passwordSwitcher;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_two_input_fragment;
    }

    @Override
    protected void addContent(FrameLayout container) {
        firstInput = (EditText) container.findViewById(R.id.first_input_edittext);
        secondInput = (EditText) container.findViewById(R.id.second_input_edittext);
        tipsText = (TextView) container.findViewById(R.id.tv_tips);
        passwordSwitcher = (ImageView) container.findViewById(R.id.password_visibility_switcher);

        // Starts with the tips line hidden; colorRes 0 is never resolved because showTips skips
        // colouring when the text is empty.
        showTips("", 0);

        passwordSwitcher.setOnClickListener(passwordToggleListener);
        if(isPasswordToggleEnabled()){
            // The Boolean tag on secondInput is the only record of whether the password is
            // visible; the toggle listener reads and flips it.
            secondInput.setTag(R.id.is_password_showed, isPasswordShown());
            setPasswordVisible(isPasswordShown());
        }else {
            ((View) passwordSwitcher.getParent()).setVisibility(View.GONE);
            secondInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    protected void showTips(String tips, @ColorRes int colorRes){
        if(!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
            tipsText.setTextColor(getResources().getColor(colorRes));
        }
        // Text and colour are set only for non-empty tips, so hiding the line leaves the previous
        // text in the view.
        tipsText.setVisibility(TextUtils.isEmpty(tips)? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPositiveClick() {

    }

    private View.OnClickListener passwordToggleListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Flips the seeded state: true gives visible-password input with the show_password
            // icon, and false gives masked input with hide_password.
            boolean isPasswordShown = !((boolean) secondInput.getTag(R.id.is_password_showed));
            setPasswordVisible(isPasswordShown);
            secondInput.setTag(R.id.is_password_showed, isPasswordShown);
            // Moves the cursor to the end of the second field after the type change.
            secondInput.setSelection(secondInput.getText().toString().length());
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
            secondInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordSwitcher.setImageResource(R.drawable.show_password);
        }else{
            secondInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordSwitcher.setImageResource(R.drawable.hide_password);
        }
    }

    @Override
    protected void onCheckBoxChecked(boolean checked) {

    }

    @Override
    protected void onNegativeClick() {
        setResult(0);
        finish();
    }

    @Override
    protected void onFragmentInvisible(AppFragment prevFragment) {
        DisplayUtils.hideSoftInput(getContext(), firstInput);
        super.onFragmentInvisible(prevFragment);
    }
}
