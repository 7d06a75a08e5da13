/*
 * Single-input dialog for renaming the bound glasses. It preloads the current remark and keeps OK
 * enabled only while the trimmed text is 1 to 16 characters. On OK it stores the text in
 * preferences and finishes with RESULT_OK. The OK button and the keyboard Done action both go
 * through onPositiveClick.
 */
package com.soldelix.tonot.app.glassmanage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.input.SingleInputFragment;
import com.soldelix.tonotweishi.R;

public class ModifyRemarkFragment extends SingleInputFragment {

    private String currentRemark;

    @Override
    protected void addContent(FrameLayout layout) {
        super.addContent(layout);
        setTitleAndSubtitle(getString(R.string.str_modify_remark), "");
        editText.setHint(R.string.str_input_hint);
        currentRemark = DeviceManager.getInstance().getGlassRemark();
        // With no existing remark the field starts empty, so OK stays disabled until onTextChanged
        // sees valid text.
        if (!TextUtils.isEmpty(currentRemark)) {
            editText.setText(currentRemark);
        } else {
            setPositiveEnabled(false);
        }
        setupEditor();
        editText.requestFocus();
        // Places the cursor after the prefilled text and toggles the soft keyboard so editing can
        // start at once.
        editText.setSelection(editText.getText().length());
        DisplayUtils.toggleSoftInput(getActivity(), editText);
        setCheckBox("", 0);

        setPositiveButton(getString(R.string.str_ok), R.style.first_choice_no_shadow);
        setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
    }

    private void setupEditor() {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits only for trimmed lengths 1 to 16. Otherwise
                // returning false leaves the action to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int length = editText.getText().toString().trim().length();
                    if (length < 1 || length > 16) {
                        return false;
                    } else {
                        onPositiveClick();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onPositiveClick() {
        // The untrimmed text is saved, so surrounding spaces are kept; the length checks only
        // decide whether saving is allowed.
        GlassCore.getPrefs().putString("bond_device_name", editText.getText().toString(), true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            setPositiveEnabled(false);
            showTips("", R.color.app_text);
        } else if (s.toString().trim().length() < 1 || s.toString().trim().length() > 16) {
            setPositiveEnabled(false);
            showTips(getString(R.string.str_remark_length_limit), R.color.color_warning);
        } else {
            setPositiveEnabled(true);
            showTips("", R.color.app_text);
        }
    }
}
