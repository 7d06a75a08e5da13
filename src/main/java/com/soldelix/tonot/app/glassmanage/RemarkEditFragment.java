/*
 * Edit screen for the glasses' remark name. It prefills the current remark, accepts trimmed text
 * of 1 to 16 characters, and saves it under the bond_device_name preference before finishing with
 * RESULT_OK. The keyboard Done action and the confirm button follow the same length rule.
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
import com.soldelix.tonot.uibase.edit.EditFragment;
import com.soldelix.tonotweishi.R;

/**
 * @desc 修改备注信息界面
 */

public class RemarkEditFragment extends EditFragment {

    private String remarkName;

    @Override
    protected void setupContent(FrameLayout rootView) {
        super.setupContent(rootView);
        setTitle(getString(R.string.str_modify_remark), "");
        mEditText.setHint(R.string.str_input_hint);
        remarkName = DeviceManager.getInstance().getRemark();
        // With an empty stored remark, the field starts blank and confirm stays disabled until
        // onTextChanged sees valid text.
        if (!TextUtils.isEmpty(remarkName)) {
            mEditText.setText(remarkName);
        } else {
            setConfirmEnabled(false);
        }
        setupEditorAction();
        mEditText.requestFocus();
        // Puts the cursor after the prefilled text so typing appends to it.
        mEditText.setSelection(mEditText.getText().length());
        DisplayUtils.showSoftInput(getActivity(), mEditText);
        setCheckbox("", 0);
        setPositiveButton(getString(R.string.str_ok), R.style.first_choice_no_shadow);
        setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
    }

    private void setupEditorAction() {
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = mEditText.getText().toString().trim();
                    int length = text.length();
                    // For example, "  ab " trims to 2 characters and confirms. Seventeen
                    // characters, or only spaces, return false and leave the keyboard action to
                    // its default handling.
                    if (length >= 1 && length <= 16) {
                        onConfirm();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onConfirm() {
        GlassCore.getPrefs().putString("bond_device_name", mEditText.getText().toString(), true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            setConfirmEnabled(false);
            setTipText("", R.color.app_text);
        } else {
            // Input of only spaces is not empty but trims to 0 characters, so it gets the length
            // warning instead of the blank tip.
            if (s.toString().trim().length() >= 1 && s.toString().trim().length() <= 16) {
                setConfirmEnabled(true);
                setTipText("", R.color.app_text);
            } else {
                setConfirmEnabled(false);
                setTipText(getString(R.string.str_remark_length_limit), R.color.color_warning);
            }
        }
    }
}
