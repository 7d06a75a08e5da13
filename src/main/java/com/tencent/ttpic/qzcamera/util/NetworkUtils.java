/*
 * Static, stateless network helpers: they resolve a URL's host to an IP string, choose a URL's
 * port, check for an active connection and read the current Wi-Fi BSSID. The two URL helpers
 * swallow every exception and fall back to an empty string or port 80. getBSSID returns null when
 * the Wi-Fi service, its connection info or a usable value is missing.
 */
package com.tencent.ttpic.qzcamera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    /**
     * Resolves the host part of the URL with a blocking name lookup. Any failure, including a
     * malformed URL or an unknown host, yields the empty string.
     */
    public static String getURLIp(String urlAddress) {
        String result = "";
        try {
            InetAddress ia = InetAddress.getByName(new URL(urlAddress).getHost());
            if (ia != null) {
                String ip = ia.getHostAddress();
                result = ip;
                Logger.d(TAG, "IP: " + ia.getHostAddress());
            }
        } catch (UnknownHostException e) {
        } catch (MalformedURLException e2) {
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * An explicit port wins, otherwise the protocol's default is used. For example, an https URL
     * without a port gives 443, a plain http one gives 80, and a malformed URL also gives 80.
     */
    public static int getURLPort(String urlAddress) {
        int port = 80;
        try {
            URL url = new URL(urlAddress);
            int urlport = url.getPort();
            // no explicit port in the URL
            if (urlport < 0) {
                urlport = url.getDefaultPort() < 0 ? 80 : url.getDefaultPort();
            }
            port = urlport;
            return urlport;
        } catch (MalformedURLException e) {
            return port;
        } catch (Throwable th) {
            return port;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean z = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                z = true;
            }
        }
        return z;
    }

    public static String getBSSID() {
        WifiManager wifiManager = (WifiManager) SdkContext.getContext().getSystemService("wifi");
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        String bssid = null;
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID();
            // Placeholder BSSIDs become null. A null BSSID fails all three comparisons and is
            // returned as null anyway.
            if ("N/A".equals(bssid) || "00:00:00:00:00:00".equals(bssid) || "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(bssid)) {
                bssid = null;
            }
        }
        return bssid;
    }
}
