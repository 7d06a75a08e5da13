/*
 * Works out which Wi-Fi access point the glasses should use and hands its SSID, password, IP
 * address and TCP port back to the fragment that started this one. On view binding it finds the
 * phone's current or saved AP, then asks event subscribers for the glasses' own network details.
 * If those match, the result is returned at once. Otherwise WifiApConnectFragment is opened for
 * manual entry, and its answer comes back through onFragmentFinish. That path also persists the AP
 * locally and in the BLE AP list before returning it.
 */
package com.soldelix.tonot.app.apconnect;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.soldelix.tonot.app.main.WifiApConnectFragment;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.glass.WifiApInfoEvent;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.model.GsonHolder;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.model.GlassApInfo;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class ApConnectFragment extends BaseContentFragment {

    /**
     * Assigned in onViewsBound before autoConnect runs; findConnectedApInfo returns null while it
     * is still unset.
     */
    private WifiManager wifiManager;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_ap_connect_null_fragment;
    }

    @Override
    protected boolean isKeepStatusBar() {
        return true;
    }

    @Override
    protected void onViewsBound() {
        // Must come before autoConnect, because findConnectedApInfo reads this field.
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        autoConnect();
    }

    private void autoConnect() {
        // Resolved before the event is posted so the SSID comparison below has the phone-side AP
        // ready.
        WifiUtils.SavedApInfo savedInfo = findConnectedApInfo();

        // 通过事件向订阅者查询眼镜当前的网络信息
        WifiApInfoEvent event = new WifiApInfoEvent();
        // The event's fields are read right after post returns, so only subscribers that fill it
        // during the post call can supply the glasses' SSID, IP and port.
        EventBus.getDefault().post(event);

        // The fast path needs all three: the connectivity check passes, and the glasses reported
        // both an IP and an SSID.
        if (WifiUtils.isConnectedToInternet(getContext()) && !TextUtils.isEmpty(event.ipAddress)
                && !TextUtils.isEmpty(event.ssid)) {
            // Example: saved or connected AP "HomeNet" and glasses reporting "HomeNet" returns at
            // once; glasses reporting "Office" fall through to manual entry.
            if (savedInfo != null && event.ssid.equals(savedInfo.ssid)) {
                AppLogger.i("MobileApConnectFragment", "glass already connected to %s", event.ssid);

                // Passes false, so the AP is not written to the config store or BLE list again.
                returnApInfo(savedInfo.ssid, savedInfo.password, event.ipAddress, event.tcpPort, false);
                return;
            }
        }

        // Reached whenever the fast path fails, including an SSID mismatch, not only missing
        // connectivity.
        AppLogger.i("MobileApConnectFragment", "glass has no internet, connect manually");
        Bundle bundle = new Bundle();
        // The entry screen is prefilled only when an AP was found; otherwise it receives just the
        // title.
        if (savedInfo != null) {
            bundle.putString("ssid", savedInfo.ssid);
            bundle.putString("password", savedInfo.password);
        }
        // Requires this fragment to have been started with arguments, since getArguments() returns
        // null when none were set.
        bundle.putString("title", getArguments().getString("title"));
        bundle.putBoolean("fragment_disable_transit_anim", true);
        // The answer arrives in onFragmentFinish under the same request code.
        startFragmentForResult(R.id.request_code_input_ap_info, WifiApConnectFragment.class, bundle);
    }

    // 查找已经连上的wifi/ap, 有以下三种情况:
    // 1. 手机连上了某个手动添加的wifi/ap
    // 2. 手机连上了某个AP
    // 3. 手机没有连上任何AP/wifi
    private WifiUtils.SavedApInfo findConnectedApInfo() {
        if (wifiManager == null) {
            return null;
        }

        String connectedSsid = WifiUtils.getCurrentSsid(wifiManager);
        if (TextUtils.isEmpty(connectedSsid)) {
            connectedSsid = "";
        }
        WifiUtils.SavedApInfo savedApInfo = loadSavedApInfo();
        String savedSsid = (savedApInfo == null) ? null : savedApInfo.ssid;

        // With no current network, the saved AP (possibly null) is still offered for prefill.
        if (TextUtils.isEmpty(connectedSsid)) { // 如果手机没有连接任何AP/wifi.
            return savedApInfo;
        }

        // 如果手机已经连上了某个手动添加的wifi/ap
        if (connectedSsid.equals(savedSsid)) {
            return savedApInfo;
        }

        // 如果手机连上了某个AP
        GlassApInfo apInfo = GlassCore.getBleGatt().findApInfo(connectedSsid);
        if (apInfo != null) {
            return WifiUtils.fromGlassApInfo(apInfo);
        }

        // Connected to a network that is neither saved nor known, so no AP is offered and
        // autoConnect goes to manual entry with empty fields.
        return null;
    }

    private WifiUtils.SavedApInfo loadSavedApInfo() {
        // Initialisation is ensured before every getStore call in this class.
        AppConfigStore.ensureInitialized();
        // 读取保存的wifi连接信息
        String wifiInfoJson = AppConfigStore.getStore().getString(2);
        // A missing or empty stored string skips parsing and yields null.
        if (!MiscUtils.isEmptyString(wifiInfoJson)) {
            try {
                return GsonHolder.getGson().fromJson(wifiInfoJson,
                        WifiUtils.SavedApInfo.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged and treated as no saved AP.
                AppLogger.i("MobileApConnectFragment", "info from json failed", e);
            }
        }

        return null;
    }

    /**
     * Only ssid and password go into config slot 2, the slot loadSavedApInfo reads; ipAddress is
     * kept only in the BLE AP entry.
     */
    private void saveApInfo(String ssid, String password, String ipAddress) {
        WifiUtils.SavedApInfo savedApInfo = new WifiUtils.SavedApInfo();
        savedApInfo.ssid = ssid;
        savedApInfo.password = password;

        AppConfigStore.ensureInitialized();
        AppConfigStore.getStore().setString(2, GsonHolder.getGson().toJson(savedApInfo));
        AppConfigStore.ensureInitialized();
        // Flushed right after writing so the saved AP is persisted before the result is returned.
        AppConfigStore.getStore().flush();

        // add apinfo to ble apinfo list
        GlassApInfo apInfo = GlassCore.getBleGatt().findApInfo(savedApInfo.ssid);
        // Matched by SSID: an existing BLE entry gets the new password and IP; otherwise a new
        // entry is added.
        if (apInfo != null) {
            apInfo.setPassword(savedApInfo.password);
            apInfo.setIpAddress(ipAddress);

            GlassCore.getBleGatt().updateApInfo(apInfo);
        } else {
            apInfo = new GlassApInfo();
            apInfo.setSsid(savedApInfo.ssid);
            apInfo.setPassword(savedApInfo.password);
            apInfo.setIpAddress(ipAddress);

            GlassCore.getBleGatt().addApInfo(apInfo);
        }
    }

    private void returnApInfo(String ssid, String password, String ipAddress, int tcpPort, boolean wifiConnected) {
        // With an empty SSID or IP nothing happens: no result is set and the fragment stays open,
        // e.g. an entry screen returning OK with an empty ip_address.
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(ipAddress)) {
            // True only on the manual-entry path, so only newly entered APs are persisted.
            if (wifiConnected) {
                saveApInfo(ssid, password, ipAddress);
            }

            Bundle bundle = new Bundle();
            bundle.putString("ssid", ssid);
            bundle.putString("password", password);
            bundle.putString("ip_address", ipAddress);
            // These keys match those read from the entry fragment's extras in onFragmentFinish.
            bundle.putInt("tcp_channel_port", tcpPort);

            setResult(Activity.RESULT_OK, bundle);
            finish();
        }
    }

    private void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle args, Bundle extras) {
        // A result under any other request code is also treated as a cancel.
        if (requestCode == R.id.request_code_input_ap_info) {
            if (resultCode == Activity.RESULT_OK) {
                String ssid = extras.getString("ssid");
                String password = extras.getString("password");
                String ipAddress = extras.getString("ip_address");
                // Bundle.getInt yields 0 when the key is absent.
                int tcpPort = extras.getInt("tcp_channel_port");
                returnApInfo(ssid, password, ipAddress, tcpPort, true);
            } else {
                onCancel();
            }
        } else {
            onCancel();
        }

        super.onFragmentFinish(requestCode, resultCode, args, extras);
    }
}
