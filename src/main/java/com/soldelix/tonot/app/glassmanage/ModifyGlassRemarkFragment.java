/*
 * Screen for editing the bound device's remark name, prefilled with the name DeviceManager
 * currently holds. On OK the text is stored under "bond_device_name". Confirming with the OK
 * button or the keyboard Done action needs text whose trimmed length is between 1 and 16.
 * onTextChanged keeps the button state and the warning tip in step with that rule as the user
 * types.
 */
package com.soldelix.tonot.app.glassmanage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.input.InputFragment;
import com.soldelix.tonotweishi.R;

public class ModifyGlassRemarkFragment extends InputFragment {
    /**
     * Set from DeviceManager in addContent and read only there.
     */
    private String deviceName;

    @Override
    protected void addContent(FrameLayout contentArea) {
        super.addContent(contentArea);

        setTitleAndSubtitle(getString(R.string.str_modify_remark), "");
        mEditText.setHint(R.string.str_input_hint);
        deviceName = DeviceManager.getInstance().getDeviceName();
        // With no stored name the field starts empty and OK starts disabled, which matches what
        // onTextChanged does for empty text.
        if (!TextUtils.isEmpty(deviceName)) {
            mEditText.setText(deviceName);
        } else {
            setPositiveEnabled(false);
        }

        setRemarkEditorAction();

        mEditText.requestFocus();
        mEditText.setSelection(mEditText.getText().length());
        DisplayUtils.showSoftInput(getActivity(), mEditText);
        setCheckBox("", 0);
        setPositiveButton(getString(R.string.str_ok), R.style.first_choice_no_shadow);
        setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
    }

    private void setRemarkEditorAction() {
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done submits only when the trimmed length is 1 to 16. For example, " ab "
                    // trims to 2 and submits. Otherwise it returns false and leaves the action
                    // unhandled.
                    int len = mEditText.getText().toString().trim().length();
                    if (len >= 1 && len <= 16) {
                        onPositiveClick();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onPositiveClick() {
        // The text is stored as typed, not trimmed, so surrounding spaces are kept in the saved
        // name.
        DeviceManager.getInstance().setString("bond_device_name", mEditText.getText().toString(),true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empty text disables OK with no tip. A trimmed length of 1 to 16 enables it. Anything
        // else disables it and shows the length warning: "   " is not empty but trims to 0, and 17
        // or more characters after trimming is too long.
        if (TextUtils.isEmpty(charSequence)) {
            setPositiveEnabled(false);
            showTips("", R.color.app_text);
        } else if (charSequence.toString().trim().length() >= 1 && charSequence.toString().trim().length() <= 16) {
            setPositiveEnabled(true);
            showTips("", R.color.app_text);
        } else {
            setPositiveEnabled(false);
            showTips(getString(R.string.str_remark_length_limit), R.color.color_warning);
        }
    }
}
