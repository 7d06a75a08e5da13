package com.soldelix.tonot.uibase.edit;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.input.InputFormFragment;
import com.soldelix.tonotweishi.R;

/**
 * Edit prompt with one field: setupContent fills it, onConfirm runs on the confirm button and the
 * cancel button closes it. A masked field can get a checkbox that shows the text while checked.
 * checkConnectionAndRegister runs each time it shows, onHostAttached when a fragment covers it.
 */
public abstract class EditFragment extends InputFormFragment {
    protected boolean mIsProcessing;

    @Override
    protected final void onViewCreated(FrameLayout contentLayout) {
        setupContent(contentLayout);
    }

    protected void setupContent(FrameLayout rootView) {
    }

    protected abstract void onConfirm();

    @Override
    protected boolean isPasswordMasked() {
        return false;
    }

    protected boolean isCheckboxEnabled() {
        return false;
    }

    protected void setCheckbox(String text, int style) {
        if (isCheckboxEnabled()) {
            setCheckBox(TextUtils.isEmpty(text) ? getString(R.string.str_show_password) : text, style);
        }
    }

    protected void checkConnectionAndRegister() {
    }

    protected void onHostAttached(AppFragment hostFragment) {
    }

    @Override
    protected boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    protected boolean isNavigationVisible() {
        return true;
    }

    @Override
    protected final void startBinding() {
        onConfirm();
    }

    @Override
    protected void onCancelBind() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCheckBoxChecked(boolean checked) {
        if (isPasswordMasked()) {
            setPasswordShown(checked);
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        checkConnectionAndRegister();
    }

    @Override
    protected void onFragmentInvisible(AppFragment nextFragment) {
        super.onFragmentInvisible(nextFragment);
        onHostAttached(nextFragment);
    }
}
