/*
 * Screen for entering a hotspot SSID and password, asking the connected device to join that
 * network, and returning the credentials to the caller if it succeeds. A positive click first
 * checks that DeviceManager reports a connection. It then locks the inputs and runs a
 * WifiConnectScene on the io scheduler. The outcome is delivered on the main thread to
 * handleConnectResult, and an exception is routed there as a null event. The mProcessing flag
 * makes sure only one outcome per attempt is acted on, and onDestroyView cancels any attempt still
 * running.
 */
package com.soldelix.tonot.app.glassmanage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.soldelix.tonot.app.main.BaseWifiPasswordFragment;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.WifiConnectScene;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoUploadingWifiFragment extends BaseWifiPasswordFragment {
    /**
     * Pending connect attempt, kept so onDestroyView can cancel it; it is replaced on each new
     * attempt.
     */
    private Subscription connectSubscription;

    @Override
    protected void addContent(FrameLayout contentArea) {
        super.addContent(contentArea);
        setPositiveButton(getString(R.string.str_connect), R.style.first_choice_no_shadow);
    }

    @Override
    protected void onPositiveClick() {
        DisplayUtils.hideSoftInput(getContext(), getView());

        // With no device connection the attempt is refused before anything is locked, so the
        // inputs stay editable and only the button is disabled.
        if (!DeviceManager.getInstance().isConnected()) {
            setPositiveEnabled(false);
            showTips(getString(R.string.str_bluetooth_disconnect_tips), R.color.color_warning);
            return;
        }

        // The flag is set before the request starts so handleConnectResult will accept its
        // outcome. The inputs are locked so the values returned on success are the ones that were
        // sent.
        mProcessing = true;
        firstInput.setEnabled(false);
        secondInput.setEnabled(false);
        setPositiveEnabled(false);
        showTips(null, R.color.app_color);
        setPositiveButton(getString(R.string.tips_network_connecting), R.style.first_choice_no_shadow);
        connectMobileHotspot(firstInput.getText().toString(),
                secondInput.getText().toString());
    }

    @Override
    protected void onNegativeClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing drops a pending result, and clearing the flag makes handleConnectResult
        // ignore one that still gets through.
        if (connectSubscription != null) {
            connectSubscription.unsubscribe();
            mProcessing = false;
        }
    }

    @Override
    protected boolean shouldLoadWifiInfo() {
        return false;
    }

    private void connectMobileHotspot(String ssid, String password) {
        Logger.i("AutoUploadingWifiFragment", "start connect mobile hotspot");

        // The scene's work runs on an io thread, and the result is delivered on the main thread
        // because handleConnectResult updates views.
        connectSubscription = Observable.fromCallable(new WifiConnectScene(ssid, password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(glassWifiConnectStateEvent -> handleConnectResult(glassWifiConnectStateEvent),
                        throwable -> onConnectException(throwable));
    }

    private void onConnectException(Throwable throwable) {
        Logger.e("AutoUploadingWifiFragment", "glass connect mobile hotspot throws exception. ", throwable);
        // An exception is treated like a missing event, so the user sees the generic failure tip.
        handleConnectResult(null);
    }

    private void handleConnectResult(GlassWifiConnectStateEvent event) {
        // Results are ignored once the fragment has no activity or no attempt is pending, for
        // example after onDestroyView has cleared the flag.
        if (getActivity() == null || !mProcessing) {
            return;
        }
        mProcessing = false;

        // Success requires a non-empty ipAddress. An event that has an empty address falls through
        // to the failure branches, which choose by reason.
        if (event != null && !TextUtils.isEmpty(event.ipAddress)) {
            Logger.i("AutoUploadingWifiFragment", "connect mobile hotspot succeed");
            Bundle result = new Bundle();
            // These values are read from inputs that are still disabled, so they match what
            // connectMobileHotspot was given.
            result.putString("ssid", firstInput.getText().toString());
            result.putString("password", secondInput.getText().toString());
            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }

        if (event == null) {
            showTips(getString(R.string.str_ap_connect_failed), R.color.color_warning);
            secondInput.requestFocus();
            secondInput.setSelection(secondInput.getText().length());
        } else if (event.reason == 2) {
            showTips(getString(R.string.str_ap_no_found), R.color.color_warning);
            firstInput.requestFocus();
            firstInput.setSelection(firstInput.getText().length());
        } else if (event.reason == 1) {
            showTips(getString(R.string.str_upgrade_wifi_wrong_password), R.color.color_warning);
            secondInput.requestFocus();
            secondInput.setSelection(secondInput.getText().length());
        } else {
            showTips(getString(R.string.str_ap_connect_failed), R.color.color_warning);
            secondInput.requestFocus();
            secondInput.setSelection(secondInput.getText().length());
        }

        // -1 is logged when there was no event.
        Logger.d("AutoUploadingWifiFragment", "connect mobile hotspot failed with reason: %s", event != null ? event.reason : -1);
        // The inputs and button are restored so the user can edit and retry.
        firstInput.setEnabled(true);
        secondInput.setEnabled(true);
        setPositiveEnabled(true);
        setPositiveButton(getString(R.string.str_network_connect), R.style.first_choice_no_shadow);
    }
}
