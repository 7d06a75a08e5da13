/*
 * Resolves the ssid, password, glass IP address and TCP port needed to reach the glasses over the
 * phone's network, and returns them as this fragment's result. When content is ready it works out
 * which ap the phone is on and queries the glass event receiver through a synchronous EventBus
 * post. If the glasses already report that same ssid and an IP, it finishes at once. Otherwise it
 * opens WifiApConnectFragment and, when that returns OK, saves the ap locally and in the SDK ap
 * list before finishing. Any other outcome cancels.
 */
package com.soldelix.tonot.app.connect;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.soldelix.tonot.app.main.WifiApConnectFragment;
import com.soldelix.tonot.common.utils.DeviceUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.utils.WifiUtils.SavedApInfo;
import com.soldelix.tonot.common.core.DataCenter;
import com.soldelix.tonot.common.events.glass.WifiApInfoEvent;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.model.GsonHolder;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.model.GlassApInfo;
import com.soldelix.tonot.uibase.frags.FullScreenFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机热点连接参数获取(ssid+password -> ip address)
 */
public class MobileApConnectFragment extends FullScreenFragment {
    
    private static final String TAG = "MobileApConnectFragment";
    
    private WifiManager wifiManager;
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_ap_connect_null_fragment;
    }

    @Override
    protected boolean isKeepStatusBar() {
        return false;
    }

    @Override
    protected void onContentReady() {
        // Must be set before autoConnectGlass runs, since getCurrentApInfo returns null while it
        // is unset.
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        autoConnectGlass();
    }
    
    private void autoConnectGlass() {
        // 检测自身连接ap信息
        SavedApInfo apInfo = getCurrentApInfo();
        
        // 检测眼镜所连ap信息, 如果眼镜已经联网且已经连接到自身当前的ap, 则直接返回ap信息和IP地址
        WifiApInfoEvent event = new WifiApInfoEvent();
        // Fields stay empty if no receiver is registered on the bus, which leads to the manual
        // path below.
        EventBus.getDefault().post(event);
        boolean canAutoConnectGlass = false;
        // All five checks must hold. Example: phone on "A" and glass reporting ssid "A" with an IP
        // auto-connects, while a glass on "B" or with no IP goes manual.
        if (DeviceUtils.isNetworkAvailable(getContext())
                && !TextUtils.isEmpty(event.ipAddress)
                && !TextUtils.isEmpty(event.ssid)
                && apInfo != null
                && event.ssid.equals(apInfo.ssid)) {
            canAutoConnectGlass = true;
        }
        if (canAutoConnectGlass) {
            // 眼镜已联网, 不需要保存ssid和密码
            Logger.log(TAG, "glass already connected to %s", event.ssid);
            // Nothing new was entered, so no saving; ssid and IP are known non-empty here, so
            // finishWithResult will not return early.
            finishWithResult(apInfo.ssid, apInfo.password, event.ipAddress, event.tcpPort, false);
        } else {
            // 启动手动连接页面给眼镜联网, 手动联网成功后保存ap信息
            Logger.i(TAG, "glass has no internet, connect manually");
            Bundle bundle = new Bundle();
            // The manual page is prefilled only when an ap could be resolved.
            if (apInfo != null) {
                bundle.putString("ssid", apInfo.ssid);
                bundle.putString("password", apInfo.password);
            }
            // Requires the caller to pass arguments; a null arguments bundle would throw here.
            bundle.putString("title", getArguments().getString("title"));
            bundle.putBoolean("fragment_disable_default_transit_anim", true);
            // The outcome comes back through onFragmentFinish under this same request code.
            startFragmentForResult(R.id.request_code_input_ap_info, WifiApConnectFragment.class, bundle);
        }
    }

    /**
     * The order is: with no current ssid, return the saved ap; if the current ssid equals the
     * saved one, return the saved ap; otherwise look it up in the SDK list. Example: phone on
     * "Home" with "Office" saved returns the SDK entry for "Home", or null if there is none.
     */
    private SavedApInfo getCurrentApInfo() {
        if (wifiManager == null) {
            return null;
        }
        
        // 获取手机当前连接的ap
        String currentSsid = DeviceUtils.getCurrentSsid(wifiManager);
        
        // 检测是否有本地保存的ap信息
        SavedApInfo savedApInfo = loadSavedApInfo();
        String savedSsid = savedApInfo == null ? null : savedApInfo.ssid;
        
        // 未连接任何ap, 默认返回已保存ap信息
        if (TextUtils.isEmpty(currentSsid)) {
            return savedApInfo;
        }
        
        // 如果已连接的ap和已保存ap一致, 则返回已保存ap(包含完整ap信息)
        if (currentSsid.equals(savedSsid)) {
            return savedApInfo;
        }

        // 找到已连接的ap信息, 如果找到, 则返回已连接ap完整信息, 如果未找到, 返回null
        GlassApInfo wifiDevice = GlassCore.getBleGatt().findApInfo(currentSsid);
        if (wifiDevice != null) {
            return WifiUtils.fromGlassApInfo(wifiDevice);
        }
        return null;
    }

    private SavedApInfo loadSavedApInfo() {
        // Key 2 holds one ap serialized as JSON; malformed JSON is logged and treated the same as
        // nothing saved.
        String defaultInfo = DataCenter.getInstance().getOperator().getString(2);
        if (!MiscUtils.isEmptyString(defaultInfo)) {
            try {
                SavedApInfo apInfo = GsonHolder.getGson().fromJson(defaultInfo, SavedApInfo.class);
                return apInfo;
            }  catch (JsonSyntaxException js) {
                Logger.log(TAG, "info from json failed", js);
            }
        }
        return null;
    }

    private void saveApInfo(String ssid, String password, String ipAddress) {
        SavedApInfo apInfo = new SavedApInfo();
        apInfo.ssid = ssid;
        apInfo.password = password;
        // Flushing right after the write persists it before the fragment finishes.
        DataCenter.getOperator().setString(2, GsonHolder.getGson().toJson(apInfo));
        DataCenter.getOperator().flush();

        saveWifiDevice(ssid, password, ipAddress);
    }

    /**
     * 手动连接ap时通过SSID查询或创建设备
     *
     * @param ssid ap信息
     * @param password ap信息
     * @param ipAddress ap信息
     */
    private void saveWifiDevice(String ssid, String password, String ipAddress) {
        // The local copy is already written, so only the SDK list update is skipped.
        if (GlassCore.getBleGatt() == null) {
            return;
        }
        // 根据ssid查找设备
        GlassApInfo wifiDevice = GlassCore.getBleGatt().findApInfo(ssid);
        // Matching by ssid updates an existing entry instead of adding a second one for the same
        // ssid.
        if (wifiDevice != null) {
            // 如果设备已存在, 更新设备信息
            wifiDevice.setPassword(password);
            wifiDevice.setIpAddress(ipAddress);
            GlassCore.getBleGatt().updateApInfo(wifiDevice);
        } else {
            // 如果设备不存在, 创建新的设备
            wifiDevice = new GlassApInfo();
            wifiDevice.setSsid(ssid);
            wifiDevice.setPassword(password);
            wifiDevice.setIpAddress(ipAddress);
            GlassCore.getBleGatt().addApInfo(wifiDevice);
        }
    }
    
    private void finishWithResult(String ssid, String password,String ipAddress, int tcpPort, boolean saveApInfo) {
        // With an empty ssid or IP it returns without setting a result or finishing, so the
        // fragment stays open.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(ipAddress)) {
            return;
        }

        if (saveApInfo) {
            saveApInfo(ssid, password, ipAddress);
        }

        Bundle bundle = new Bundle();
        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        bundle.putString("ip_address", ipAddress);
        bundle.putInt("tcp_channel_port", tcpPort);
        // These keys match the ones read from the manual page's result in onFragmentFinish.
        setResult(Activity.RESULT_OK, bundle);
        finish();
    }
    
    private void onCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle params, Bundle data) {
        // A non-OK result, or any other request code, ends in a cancel.
        if (requestCode == R.id.request_code_input_ap_info) {
            if (resultCode == Activity.RESULT_OK) {
                // The manual result is saved, because the user entered it.
                finishWithResult(data.getString("ssid"), data.getString("password"), data.getString("ip_address"),
                        data.getInt("tcp_channel_port"), true);
            } else {
                onCancel();
            }
        } else {
            onCancel();
        }
        // The base class is called only after the result has been set.
        super.onFragmentFinish(requestCode, resultCode, params, data);
    }
}
