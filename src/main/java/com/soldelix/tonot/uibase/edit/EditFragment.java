package com.soldelix.tonot.uibase.edit;

import android.app.Activity;
import android.widget.FrameLayout;

import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.input.InputFormFragment;
import com.soldelix.tonotweishi.R;

/**
 * Edit prompt with one field: setupContent fills it, onConfirm runs on the confirm button and the
 * cancel button closes it. A masked field gets the show/hide switch. checkConnectionAndRegister
 * runs each time the prompt shows, onHostAttached when a fragment covers it.
 */
public abstract class EditFragment extends InputFormFragment {
    protected boolean mIsProcessing;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_input_fragment;
    }

    @Override
    protected final void onViewCreated(FrameLayout contentLayout) {
        super.onViewCreated(contentLayout);
        setupContent(contentLayout);
    }

    protected void setupContent(FrameLayout rootView) {
    }

    protected abstract void onConfirm();

    protected boolean isPasswordMasked() {
        return false;
    }

    @Override
    protected boolean isPasswordToggleEnabled() {
        return isPasswordMasked();
    }

    protected boolean isCheckboxEnabled() {
        return false;
    }

    protected void setCheckbox(String text, int style) {
        if (isCheckboxEnabled()) {
            setCheckBox(text, style);
        }
    }

    protected void checkConnectionAndRegister() {
    }

    protected void onHostAttached(AppFragment hostFragment) {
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
