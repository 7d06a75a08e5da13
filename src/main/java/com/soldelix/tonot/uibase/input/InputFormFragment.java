package com.soldelix.tonot.uibase.input;

import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A one-field form on the prompt: the subclass gives its content layout (which holds the input
 * views of {@link InputFragment}), starts its work on confirm and cancels it on the other button.
 */
public abstract class InputFormFragment extends InputFragment {
    /** Set while the form's request is waiting for its answer. */
    protected boolean isConfirming;

    protected abstract int getLayoutId();

    protected abstract void startBinding();

    protected abstract void onCancelBind();

    @Override
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    @Override
    protected final void addContent(FrameLayout contentLayout) {
        onViewCreated(contentLayout);
    }

    protected void onViewCreated(FrameLayout contentLayout) {
        super.addContent(contentLayout);
    }

    protected void setTitle(String title, String subtitle) {
        setTitleAndSubtitle(title, subtitle);
    }

    /** Shows the check box with text, or only applies its style when text is null. */
    protected void setCheckboxStyle(String text, int style) {
        if (text != null) {
            setCheckBox(text, style);
        }
    }

    protected void setTipText(String tips, int colorRes) {
        showTips(tips, colorRes);
    }

    protected void setConfirmEnabled(boolean enabled) {
        setPositiveEnabled(enabled);
    }

    @Override
    protected void onPositiveClick() {
        startBinding();
    }

    @Override
    protected void onNegativeClick() {
        onCancelBind();
    }

    protected boolean isBackKeyEnabled() {
        return true;
    }

    protected boolean isNavigationVisible() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackKeyEnabled()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
