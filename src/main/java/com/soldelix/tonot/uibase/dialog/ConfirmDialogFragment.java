package com.soldelix.tonot.uibase.dialog;

import com.soldelix.tonot.uibase.confirm.ConfirmFragment;
import com.soldelix.tonot.uibase.request.FragmentRequest;

/**
 * Builds a {@link ConfirmFragment} prompt: title, message, a confirm and a cancel button and an
 * optional checkbox, started with startFragmentForResult. The confirm button finishes with
 * RESULT_OK, the cancel button with 0 or the code set by setAnotherChoiceResultCode.
 */
public class ConfirmDialogFragment extends FragmentRequest {

    public ConfirmDialogFragment() {
        super(ConfirmFragment.class);
    }

    public void setTitle(String title) {
        getParams().putString("prompfragment:title", title);
    }

    public void setSubtitle(String subtitle) {
        getParams().putString("prompfragment:sub_title", subtitle);
    }

    public void setMessage(CharSequence message) {
        getParams().putCharSequence("promptfragment:content", message);
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setPositiveButton(String text, int style) {
        getParams().putString("promptfragment:positive", text);
        getParams().putInt("prompfragment:ok_button_style", style);
    }

    public void setConfirmButton(String text, int style) {
        setPositiveButton(text, style);
    }

    public void setButton(String text, int style) {
        setPositiveButton(text, style);
    }

    public void setFirstChoice(String text, int style) {
        setPositiveButton(text, style);
    }

    public void setNegativeButton(String text, int style) {
        getParams().putString("promptfragment:negative", text);
        getParams().putInt("prompfragment:cancel_button_style", style);
    }

    public void setCancelButton(String text, int style) {
        setNegativeButton(text, style);
    }

    public void setAnotherChoice(String text, int style) {
        setNegativeButton(text, style);
    }

    public void setSecondChoice(String text, int style) {
        setNegativeButton(text, style);
    }

    public void setCheckbox(String text, int style, boolean checked) {
        getParams().putString("promptfragment:checkbox_text", text);
        getParams().putInt("promptfragment:checkbox_style", style);
        getParams().putBoolean("promptfragment:checkbox_is_check", checked);
    }

    /**
     * The result code the cancel button finishes with.
     */
    public void setAnotherChoiceResultCode(int code) {
        getParams().putInt("code_result_canceled", code);
    }

    /** The request to start; the builder is the request itself. */
    public FragmentRequest build() {
        return this;
    }

    public void setFinishOnKeyBack(boolean finish) {
        getParams().putBoolean("finish_on_key_back", finish);
    }
}
