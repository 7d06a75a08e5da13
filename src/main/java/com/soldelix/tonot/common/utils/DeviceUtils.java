package com.soldelix.tonot.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Network state of the phone as the Wi-Fi password pages and the live pages ask it.
 */
public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        return WifiUtils.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return WifiUtils.isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        return WifiUtils.isMobileDataConnected(context);
    }

    public static String getCurrentSsid(WifiManager wifiManager) {
        return WifiUtils.getCurrentSsid(wifiManager);
    }

    public static String getWifiSsid(WifiManager wifiManager) {
        return WifiUtils.getCurrentSsid(wifiManager);
    }

    /**
     * The SSID of the saved network the phone is joined to, found by its network id, for systems
     * that hide the SSID in the connection info.
     */
    public static String getWifiSsidFallback(WifiManager wifiManager) {
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return null;
        }
        int id = wifiManager.getConnectionInfo().getNetworkId();
        try {
            java.util.List<android.net.wifi.WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            if (configs == null) {
                return null;
            }
            for (android.net.wifi.WifiConfiguration c : configs) {
                if (c.networkId == id && c.SSID != null) {
                    return c.SSID.replace("\"", "");
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
