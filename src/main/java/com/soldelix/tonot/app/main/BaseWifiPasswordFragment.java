/*
 * Builds a dialog that asks for Wi-Fi credentials on top of a two-field input form, with the
 * second field holding the password. addContent sets the labels and asks the system Wi-Fi service
 * for the current SSID and a fallback SSID. When either SSID is known, it hides the name field. It
 * then registers the fragment as text watcher on both fields, so every edit runs onTextChanged,
 * which decides again whether the confirm button is enabled.
 */
package com.soldelix.tonot.app.main;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import com.soldelix.tonot.common.utils.DeviceUtils;
import com.soldelix.tonot.uibase.input.TwoInputFragment;
import com.soldelix.tonotweishi.R;

public class BaseWifiPasswordFragment extends TwoInputFragment implements TextWatcher {

    protected String wifiSsid;      // 通过wifiManager获取到的WIFI名称
    protected String wifiSsidFallback;
    /**
     * While true, onTextChanged returns at once and leaves the confirm button as it is.
     */
    protected boolean mProcessing;

    /**
     * Subclasses return false to skip the SSID lookup; unless the SSID fields are set elsewhere
     * they stay null and the dialog shows the manual name field.
     */
    protected boolean shouldLoadWifiInfo() {
        return true;
    }

    @Override
    protected boolean isPasswordToggleEnabled() {
        return true;
    }

    @Override
    protected void addContent(FrameLayout fl) {
        super.addContent(fl);

        secondInput.setHint(R.string.tips_input_wifi_password);
        secondInput.setInputType(129);
        setPositiveButton(getString(R.string.str_confirm), R.style.first_choice_no_shadow);
        setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);

        if (shouldLoadWifiInfo()) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiSsid = DeviceUtils.getWifiSsid(wifiManager);
            wifiSsidFallback = DeviceUtils.getWifiSsidFallback(wifiManager);
        }

        // 初始化去掉SSID的输入框
        if (!TextUtils.isEmpty(wifiSsid)) {
            firstInput.setVisibility(View.GONE);
            String wifiText = getString(R.string.str_wifi_password_import_tips, wifiSsid);
            String lastWifiSsid = getString(R.string.tips_input_wifi_info);
            setTitleAndSubtitle(lastWifiSsid, wifiText);
            setPositiveEnabled(true);
        } else if (!TextUtils.isEmpty(wifiSsidFallback)) {
            firstInput.setVisibility(View.GONE);
            String wifiText = getString(R.string.str_wifi_password_import_tips, wifiSsidFallback);
            String lastWifiSsid = getString(R.string.tips_input_wifi_info);
            setTitleAndSubtitle(lastWifiSsid, wifiText);
            setPositiveEnabled(true);
        } else {
            firstInput.setHint(R.string.tips_input_wifi_ssid);
            setTitleAndSubtitle(getString(R.string.tips_input_empty_wifi), "");
            firstInput.setVisibility(View.VISIBLE);
            setPositiveEnabled(false);
        }

        // Both fields share one watcher, so an edit to either the name or the password runs the
        // same check again.
        firstInput.addTextChangedListener(this);
        secondInput.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mProcessing) {
            return;
        }
        if (DeviceUtils.isWifiConnected(getContext())) {
            // On Wi-Fi both SSIDs are checked, and on mobile data the fallback. With neither
            // connection the name check is skipped.
            if (TextUtils.isEmpty(wifiSsid) && TextUtils.isEmpty(wifiSsidFallback) && TextUtils.isEmpty(firstInput.getText())) {
                setPositiveEnabled(false);
                return;
            }
        } else if (DeviceUtils.isMobileConnected(getContext())) {
            if (TextUtils.isEmpty(wifiSsidFallback) && TextUtils.isEmpty(firstInput.getText())) {
                setPositiveEnabled(false);
                return;
            }
        }

        // Once the name check passes, only the password length decides: 7 characters disables
        // confirm, 8 through 63 enable it, 64 disables it, and an empty field enables it.
        int length = secondInput.getText().toString().length();
        if ((length >= 8 && length <= 63) || length == 0) {
            setPositiveEnabled(true);
        } else {
            setPositiveEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
