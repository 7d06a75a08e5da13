package com.tencent.component.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The active network as the network module sees it: a key naming it ("wifi", "mobile:&lt;apn&gt;" or
 * "none"), its APN, whether it goes through a WAP gateway. Listeners hear when the key changes; the
 * state is read through the app context (SdkContext).
 */
public final class NetworkManager {

    public interface NetworkListener {
        void onNetworkChanged(String oldKey, String newKey);
    }

    private static final List<NetworkListener> sListeners = new ArrayList<NetworkListener>();
    private static String sLastKey;
    private static BroadcastReceiver sReceiver;

    private NetworkManager() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = SdkContext.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** The APN of a mobile network in lower case, "wifi" on Wi-Fi, "" when offline. */
    public static String getApn() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String extra = info.getExtraInfo();
        return extra == null ? "" : extra.toLowerCase(Locale.US);
    }

    public static String getNetworkKey() {
        NetworkInfo info = activeNetwork();
        if (info == null) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile:" + getApn();
    }

    /** True on a mobile network whose APN is a WAP gateway (cmwap, uniwap, 3gwap, ctwap...). */
    public static boolean isWap() {
        NetworkInfo info = activeNetwork();
        return info != null && info.getType() != ConnectivityManager.TYPE_WIFI && getApn().endsWith("wap");
    }

    public static void registerNetworkListener(NetworkListener listener) {
        synchronized (sListeners) {
            if (!sListeners.contains(listener)) {
                sListeners.add(listener);
            }
            if (sReceiver == null && SdkContext.getContext() != null) {
                sLastKey = getNetworkKey();
                sReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        notifyIfChanged();
                    }
                };
                SdkContext.getContext().registerReceiver(sReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    public static void unregisterNetworkListener(NetworkListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    private static void notifyIfChanged() {
        String key = getNetworkKey();
        List<NetworkListener> listeners;
        String old;
        synchronized (sListeners) {
            old = sLastKey;
            if (key.equals(old)) {
                return;
            }
            sLastKey = key;
            listeners = new ArrayList<NetworkListener>(sListeners);
        }
        for (NetworkListener l : listeners) {
            l.onNetworkChanged(old, key);
        }
    }
}
