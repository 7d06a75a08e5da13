/*
 * Reads the phone's Wi-Fi, hotspot and connectivity state through WifiManager, ConnectivityManager
 * and Settings.Global. Several methods only forward to another, so each pair always gives the same
 * result: getConnectedSsid, isWifiApEnabled, isMobileHotspotEnabled, isNetworkConnected and
 * isConnectedToInternet. The hotspot queries call hidden WifiManager methods by reflection, and
 * any exception there yields null or false. Every connection check looks only at the active
 * network.
 */
package com.soldelix.tonot.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The phone's Wi-Fi, hotspot and mobile data state.
 */
public class WifiUtils {

    /** A Wi-Fi network the user entered, stored as JSON under config key 2. */
    public static class SavedApInfo {
        public String ssid;
        public String password;
    }

    /** The network of a glasses access point the phone joined before. */
    public static SavedApInfo fromGlassApInfo(com.soldelix.tonot.sdk.model.GlassApInfo apInfo) {
        // apInfo must not be null; the SSID and password go in as the glasses report them, without
        // the quote stripping that getCurrentSsid applies.
        SavedApInfo info = new SavedApInfo();
        info.ssid = apInfo.getSsid();
        info.password = apInfo.getPassword();
        return info;
    }

    /**
     * The SSID of the joined Wi-Fi without quotes, or null when none is joined.
     */
    public static String getCurrentSsid(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // The system reports WifiManager.UNKNOWN_SSID when no SSID is available to the app, and
        // that case returns null like a missing connection.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        String ssid = info.getSSID();
        // The system wraps UTF-8 SSIDs in double quotes, so "home" in quotes becomes home. The
        // length check keeps a lone quote character, where starts and ends match, from reaching
        // substring(1, 0).
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getConnectedSsid(WifiManager wifiManager) {
        return getCurrentSsid(wifiManager);
    }

    /**
     * The SSID the phone's hotspot is set to, or null where the system does not tell.
     */
    public static String getApSsid(WifiManager wifiManager) {
        try {
            Method m = WifiManager.class.getMethod("getWifiApConfiguration");
            WifiConfiguration config = (WifiConfiguration) m.invoke(wifiManager);
            // The configured SSID is returned as stored, without the quote stripping of
            // getCurrentSsid.
            return config == null ? null : config.SSID;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isApEnabled(Context context) {
        // The Wi-Fi service is taken from the application context, as Android advises for
        // WIFI_SERVICE.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            Method m = WifiManager.class.getMethod("isWifiApEnabled");
            // A null result would fail on unboxing with an exception, which the catch also turns
            // into false.
            return (Boolean) m.invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifiApEnabled(Context context) {
        return isApEnabled(context);
    }

    public static boolean isMobileHotspotEnabled(Context context) {
        return isApEnabled(context);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which every caller below reads as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnectedToInternet(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the default network's type is checked, so at most one of isWifiConnected and
        // isMobileDataConnected is true at a time.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileDataConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether mobile data is switched on in the settings, connected or not.
     */
    public static boolean isMobileDataEnabled(Context context) {
        // "mobile_data" is read as a raw global setting key; a missing setting reads as 0, which
        // means off.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }
}
