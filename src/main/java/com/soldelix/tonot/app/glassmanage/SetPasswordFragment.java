/*
 * Password screen for the glasses. The masked field enables confirm only for 4 to 16 characters,
 * and confirm sends SetPasswordScene on an io thread. A result of 0 shows a success toast and
 * finishes; any other result, or an error, re-enables the form with a failure tip. The screen
 * finishes when the glasses are found disconnected, either by the connection check or through a
 * GATT event. mIsProcessing stops text changes from re-enabling confirm while a request is in
 * flight.
 */
package com.soldelix.tonot.app.glassmanage;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.SetPasswordScene;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.edit.EditFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description :设置密码的界面.
 */
public class SetPasswordFragment extends EditFragment {

    @Override
    protected void setupContent(FrameLayout rootView) {
        super.setupContent(rootView);
        setTitle(getString(R.string.str_set_password_frag_title), getString(R.string.str_set_password_subtitle));
        setCheckbox("", R.style.normal_checkbox);
        setTipText(getString(R.string.str_set_password_frag_input_tips), R.color.color_warning);
        setPositiveButton(getString(R.string.str_ok), R.style.first_choice_no_shadow);
        setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
    }

    @Override
    protected void checkConnectionAndRegister() {
        super.checkConnectionAndRegister();

        // Finishes at once when the glasses are not connected, because the password can only be
        // sent to a connected device; otherwise it listens for disconnects.
        if (!DeviceManager.getInstance().isConnected()) {
            finish();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onHostAttached(AppFragment hostFragment) {
        super.onHostAttached(hostFragment);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        if (BluetoothHelper.isDisconnected(event.oldState, event.newState)) {
            finish();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onConfirm() {
        DisplayUtils.hideSoftInput(getContext(), mEditText);

        // The button switches to the processing label and confirm is disabled before the request
        // starts; mIsProcessing keeps afterTextChanged from enabling it again.
        setPositiveButton(getString(R.string.str_set_password_processing), R.style.first_choice_no_shadow);
        setConfirmEnabled(false);
        mIsProcessing = true;

        Observable.fromCallable(new SetPasswordScene(getText()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            handlePasswordResult(result);
                        },
                        error -> {
                            // Errors map to -1 so they take the same failure path as a nonzero
                            // result.
                            handlePasswordResult(-1);
                        }
                );
    }

    private void handlePasswordResult(Integer result) {
        if (result == 0) {
            // The application context is used so the toast still shows after finish detaches the
            // fragment.
            String msg = GlassCore.getAppContext().getString(R.string.str_set_password_success);
            Toast.makeText(GlassCore.getAppContext(), msg, Toast.LENGTH_LONG).show();

            finish();
        } else {
            // Skipped when the fragment is detached, because getString and the views need an
            // attached fragment; in that case the form stays disabled.
            if (getActivity() != null) {
                setConfirmEnabled(true);
                mIsProcessing = false;
                setTipText(getString(R.string.str_set_password_failed), R.color.color_warning);
            }
        }
    }

    @Override
    protected boolean isPasswordMasked() {
        return true;
    }

    @Override
    protected boolean isCheckboxEnabled() {
        return true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mIsProcessing) {
            return;
        }
        // Length is counted without trimming: "1234" enables confirm with the tip in hint colour,
        // while "123" or 17 characters disable it and show the same tip in warning colour.
        int length = editable.toString().length();
        boolean enable = length >= 4 && length <= 16;
        setConfirmEnabled(enable);
        if (enable) {
            setTipText(getString(R.string.str_set_password_frag_input_tips), R.color.app_text_hint);
        } else {
            setTipText(getString(R.string.str_set_password_frag_input_tips), R.color.color_warning);
        }
    }
}
