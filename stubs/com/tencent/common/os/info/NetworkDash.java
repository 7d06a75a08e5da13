// Stand-in for the internal "common" library's network info (com.tencent.common.os.info): the device's
// current network read from ConnectivityManager, and listeners told when it changes.
package com.tencent.common.os.info;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkDash {
    private static final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private static NetworkState last;
    private static boolean receiverRegistered;

    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized NetworkState getCurrState() {
        Context c = context();
        NetworkState now = read(c);
        if (c != null && !receiverRegistered) {
            receiverRegistered = true;
            c.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    update();
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        last = now;
        return now;
    }

    /** Reads the network again and tells the listeners if it changed. */
    public static void update() {
        NetworkState old;
        NetworkState now = read(context());
        synchronized (NetworkDash.class) {
            old = last;
            last = now;
        }
        if (old != null && !old.equals(now)) {
            for (NetworkStateListener l : listeners) l.onNetworkStateChanged(old, now);
        }
    }

    private static NetworkState read(Context c) {
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) return new NetworkState(false, NetworkType.NONE, new AccessPoint("", ServiceProvider.NONE));
        NetworkType type;
        switch (ni.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                type = NetworkType.WIFI;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                type = NetworkType.ETHERNET;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                type = mobileType(ni.getSubtype());
                break;
            default:
                type = NetworkType.OTHERS;
        }
        String apn = ni.getExtraInfo() == null ? "" : ni.getExtraInfo();
        return new NetworkState(true, type, new AccessPoint(apn, provider(c)));
    }

    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.MOBILE_3G;
        }
    }

    private static ServiceProvider provider(Context c) {
        TelephonyManager tm = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null || op.isEmpty()) return ServiceProvider.NONE;
        if (op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007")) return ServiceProvider.CHINA_MOBILE;
        if (op.startsWith("46001") || op.startsWith("46006")) return ServiceProvider.CHINA_UNICOM;
        if (op.startsWith("46003") || op.startsWith("46005") || op.startsWith("46011")) return ServiceProvider.CHINA_TELECOM;
        return ServiceProvider.NEVER_HEARD;
    }

    public static void addListener(NetworkStateListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public static void removeListener(NetworkStateListener l) {
        listeners.remove(l);
    }

    public static NetworkType getType() { return getCurrState().getType(); }
    public static boolean isAvailable() { return getCurrState().isConnected(); }
    public static boolean isWifi() { return getType() == NetworkType.WIFI; }
    public static boolean isMobile() {
        NetworkType t = getType();
        return t == NetworkType.MOBILE_2G || t == NetworkType.MOBILE_3G || t == NetworkType.MOBILE_4G;
    }
    public static boolean isWap() { return isMobile() && getApnName().toLowerCase().contains("wap"); }
    public static AccessPoint getAccessPoint() { return getCurrState().getAccessPoint(); }
    public static ServiceProvider getProvider() { return getAccessPoint().getProvider(); }
    public static String getApnName() { return getAccessPoint().getName(); }
}
