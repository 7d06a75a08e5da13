/*
 * Joins and forgets Wi-Fi hotspots through one Handler singleton on the main looper, built on the
 * application context. The static methods build a WifiConfiguration and post a message with code 1
 * for connect, 2 for forget and 3 for cancel, so the WifiManager work runs in handleMessage on the
 * main thread. A connect registers a receiver for Wi-Fi and network state and starts a 15 second
 * timer. Success, Wi-Fi turning off, timeout, or a failed add or connect posts a HotspotEvent (273
 * when the target was reached, 274 otherwise) and clears receiver and timer.
 */
package com.soldelix.tonot.app.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.events.glass.HotspotEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WifiAssignManager extends Handler {

    /**
     * Interface fields are static and final, so INSTANCE is created on the first use of any static
     * method, bound to the main looper.
     */
    private interface SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        WifiAssignManager INSTANCE = new WifiAssignManager(AppContext.getInstance().getAppContext(), Looper.getMainLooper());
    }

    private Context mContext;
    private WifiManager wifiManager;
    private BroadcastReceiver hotspotReceiver;

    /**
     * Non-null only while a connect countdown runs; scheduleConnectTimeout starts a timer only
     * when this is null.
     */
    private Subscription connectTimeoutSubscription;

    private WifiAssignManager(Context context, Looper looper) {
        super(looper);
        mContext = context;
        wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void startOpenHotspot(String ssid) {
        startHotspot(ssid, null, 0);
    }

    public static void startHotspot(String ssid, String password, int security) {
        WifiConfiguration configuration = buildConfiguration(ssid, password, security);
        // arg1 carries the security type because addAndConnect needs it again to set the allowed
        // key management flags.
        Message message = SingletonHolder.INSTANCE.obtainMessage(1, security, 0, configuration);
        SingletonHolder.INSTANCE.sendMessage(message);
    }

    public static void removeHotspot(String ssid) {
        // A null or empty SSID is ignored and no message is sent.
        if (!TextUtils.isEmpty(ssid)) {
            WifiConfiguration configuration = buildConfiguration(ssid, null, 0);
            Message message = SingletonHolder.INSTANCE.obtainMessage(2, configuration);
            SingletonHolder.INSTANCE.sendMessage(message);
        }
    }

    public static void cancelAll() {
        Message message = SingletonHolder.INSTANCE.obtainMessage(3);
        SingletonHolder.INSTANCE.sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 1:
                addAndConnect(msg.arg1, (WifiConfiguration) msg.obj);
                break;
            case 2:
                disableAndForget((WifiConfiguration) msg.obj);
                break;
            case 3:
                stopAll();
                break;
        }
    }

    private void stopAll() {
        cancelConnectTimeout();
        unregisterStateReceiver();
    }

    private void addAndConnect(int security, WifiConfiguration configuration) {
        // When Wi-Fi is off, or no configuration came with the message, nothing is done and no
        // event is posted.
        if (wifiManager.isWifiEnabled() && configuration != null) {
            String ssid = configuration.SSID;
            // The SSID was quoted by buildConfiguration; the plain form is used for logs, the
            // receiver and events. For example "abc" becomes abc, with every quote removed.
            if (ssid.startsWith("\"")) {
                ssid = ssid.replace("\"", "");
            }
            // A saved network with the same SSID is reused as it is, without applying the new
            // password or security settings.
            WifiConfiguration existedConfiguration = findConfiguredNetwork(configuration.SSID);
            if (existedConfiguration != null) {
                com.winom.olog.Logger.i("WifiAssignManager", "the hotspot (%s) with netId (%s) is already exist", ssid, existedConfiguration.networkId);
                connectToNetwork(ssid, existedConfiguration.networkId);
            } else {
                configuration = configureSecurity(configuration, security);
                int netId = wifiManager.addNetwork(configuration);
                // addNetwork returns -1 on failure; the receiver and timer are cleared in case an
                // earlier attempt left them running, and failure is posted.
                if (netId != -1) {
                    com.winom.olog.Logger.i("WifiAssignManager", "add network (%s) with netId (%s) success", ssid, netId);
                    connectToNetwork(ssid, netId);
                } else {
                    com.winom.olog.Logger.i("WifiAssignManager", "add network (%s) failed", ssid);
                    cancelConnectTimeout();
                    unregisterStateReceiver();
                    EventBus.getDefault().post(new HotspotEvent(ssid, 274));
                }
            }
        }
    }

    private void disableAndForget(WifiConfiguration configuration) {
        if (configuration != null) {
            WifiConfiguration existedConfiguration = findConfiguredNetwork(configuration.SSID);
            if (existedConfiguration != null) {
                com.winom.olog.Logger.i("WifiAssignManager", "disable hotspot: %s", configuration.SSID);
                // The network is disabled before it is forgotten; a failure of the reflective
                // forget is only logged.
                wifiManager.disableNetwork(existedConfiguration.networkId);
                try {
                    com.winom.olog.Logger.i("WifiAssignManager", "try to forget hotspot %s with netId (%s)", configuration.SSID, existedConfiguration.networkId);
                    forgetByReflection(wifiManager, existedConfiguration.networkId);
                } catch (Exception e) {
                    com.winom.olog.Logger.i("WifiAssignManager", "forget hotspot %s throws exception", configuration.SSID);
                }
            }
        }
    }

    private void connectToNetwork(String ssid, int netId) {
        try {
            com.winom.olog.Logger.i("WifiAssignManager", "start connect hotspot (%s) with netId (%s)", ssid, netId);
            // The receiver is registered before the connect call, so a quick CONNECTED broadcast
            // is not missed; the timer starts only after the call returns.
            registerStateReceiver(ssid);
            connectByReflection(wifiManager, netId);
            scheduleConnectTimeout(ssid);
        } catch (Exception e) {
            com.winom.olog.Logger.i("WifiAssignManager", "connect hotspot (%s) with netId (%s) throws exception", ssid, netId);
            cancelConnectTimeout();
            unregisterStateReceiver();
            EventBus.getDefault().post(new HotspotEvent(ssid, 274));
        }
    }

    private static WifiConfiguration buildConfiguration(String ssid, String password, int security) {
        WifiConfiguration configuration = new WifiConfiguration();
        // WifiConfiguration expects the SSID and text keys in double quotes. Security 2 fills
        // preSharedKey, any other nonzero value fills wepKeys[0], and 0 sets no key.
        configuration.SSID = "\"" + ssid + "\"";
        if (security == 2) {
            configuration.preSharedKey = "\"" + password + "\"";
        } else if (security != 0) {
            configuration.wepKeys[0] = "\"" + password + "\"";
        }
        return configuration;
    }

    private WifiConfiguration configureSecurity(WifiConfiguration configuration, int security) {
        if (configuration == null) {
            return null;
        }
        // All allowed sets are cleared first so only the flags for the chosen type remain.
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();
        // Types 0 and 1 both use KeyMgmt.NONE; 1 adds open and shared auth with WEP key index 0,
        // and 2 uses WPA_PSK with both TKIP and CCMP. Each of the three sets hiddenSSID, while any
        // other value leaves the cleared sets empty.
        if (security == 0) {
            configuration.hiddenSSID = true;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (security == 1) {
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.wepTxKeyIndex = 0;
        } else if (security == 2) {
            configuration.hiddenSSID = true;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            //For WPA2
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.status = WifiConfiguration.Status.ENABLED;
        }
        return configuration;
    }

    private WifiConfiguration findConfiguredNetwork(String ssid) {
        // Quoted and plain SSIDs are both accepted and compared in quoted form, as saved networks
        // list them; the first match is returned.
        if (!ssid.startsWith("\"")) {
            ssid = "\"" + ssid + "\"";
        }
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        // A null list from getConfiguredNetworks counts as no match.
        if (networks != null) {
            for (WifiConfiguration configuration : networks) {
                if (configuration.SSID.equals(ssid)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    private void connectByReflection(WifiManager manager, int netId) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class wifiManagerClass = WifiManager.class;
        // connect(int, ActionListener) and forget(int, ActionListener) are hidden WifiManager
        // methods, so they are looked up by name and called with a null listener. Lookup or call
        // errors reach the caller as exceptions.
        Class actionListenerClass = WifiAssignManager.class.getClassLoader().loadClass("android.net.wifi.WifiManager$ActionListener");
        wifiManagerClass.getMethod("connect", Integer.TYPE, actionListenerClass).invoke(manager, netId, null);
    }

    @SuppressLint("PrivateApi")
    private void forgetByReflection(WifiManager manager, int netId) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class wifiManagerClass = WifiManager.class;
        Class actionListenerClass = WifiAssignManager.class.getClassLoader().loadClass("android.net.wifi.WifiManager$ActionListener");
        wifiManagerClass.getMethod("forget", Integer.TYPE, actionListenerClass).invoke(manager, netId, null);
    }

    private void scheduleConnectTimeout(final String targetSsid) {
        // A countdown that is already running is kept, together with the target SSID it was
        // started for.
        if (connectTimeoutSubscription == null) {
            com.winom.olog.Logger.i("WifiAssignManager", "start connect count down");
            // The tick is delivered on the main thread, so onConnectTimeout runs on the same
            // thread as the handler and the receiver.
            connectTimeoutSubscription = Observable.timer(15L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onConnectTimeout(targetSsid);
                        }
                    });
        }
    }

    private void cancelConnectTimeout() {
        if (connectTimeoutSubscription != null) {
            com.winom.olog.Logger.i("WifiAssignManager", "stop connect count down");
            connectTimeoutSubscription.unsubscribe();
            connectTimeoutSubscription = null;
        }
    }

    private void onConnectTimeout(String ssid) {
        // If WifiUtils reports the target as the current SSID when time runs out, success is still
        // posted even though no matching broadcast arrived; otherwise failure is posted.
        if (ssid.equals(WifiUtils.getCurrentSsid(wifiManager))) {
            com.winom.olog.Logger.i("WifiAssignManager", "try connect hotspot (%s) succeed when timeout", ssid);
            EventBus.getDefault().post(new HotspotEvent(ssid, 273));
        } else {
            com.winom.olog.Logger.i("WifiAssignManager", "try connect hotspot (%s) overtime", ssid);
            EventBus.getDefault().post(new HotspotEvent(ssid, 274));
        }
        unregisterStateReceiver();
        cancelConnectTimeout();
    }

    private void registerStateReceiver(String ssid) {
        // At most one receiver is held; a null or empty SSID registers nothing.
        if (hotspotReceiver == null && !TextUtils.isEmpty(ssid)) {
            hotspotReceiver = new HotspotStateReceiver(ssid);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mContext.registerReceiver(hotspotReceiver, intentFilter);
        }
    }

    private void unregisterStateReceiver() {
        // Once the field is null, further calls do nothing, which lets every exit path call this.
        if (hotspotReceiver != null) {
            mContext.unregisterReceiver(hotspotReceiver);
            hotspotReceiver = null;
        }
    }

    private class HotspotStateReceiver extends BroadcastReceiver {
        private String targetSsid;

        public HotspotStateReceiver(String ssid) {
            this.targetSsid = ssid;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WIFI_STATE_CHANGED broadcasts carry this extra; NETWORK_STATE_CHANGED ones read
            // -1 and fall to the else branch.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                com.winom.olog.Logger.i("WifiAssignManager", "mobile wifi disabled, connect hotspot (%s) failed", targetSsid);
                cancelConnectTimeout();
                unregisterStateReceiver();
                EventBus.getDefault().post(new HotspotEvent(targetSsid, 274));
            } else {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only a CONNECTED state is checked; other states are ignored and the timer keeps
                // running.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    if (wifiInfo != null) {
                        String ssid = wifiInfo.getSSID();
                        // Quotes are stripped only when present at both ends, so the result can be
                        // compared with the plain target, e.g. "abc" becomes abc.
                        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1); // 去除两端多余的引号
                        }
                        // A connection to any other network is ignored and the wait goes on.
                        if (!TextUtils.isEmpty(targetSsid) && targetSsid.equals(ssid)) {
                            com.winom.olog.Logger.i("WifiAssignManager", "connect hotspot (%s) succeed", ssid);
                            cancelConnectTimeout();
                            unregisterStateReceiver();
                            EventBus.getDefault().post(new HotspotEvent(ssid, 273));
                        }
                    }
                }
            }
        }
    }

}
