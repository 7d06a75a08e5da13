/*
 * Connects the phone to a hotspot created by the glasses, then starts the data transfer. connectAp
 * takes one of three paths: it asks the user to close the phone's own hotspot, or turns on Wi-Fi
 * and waits for the enabled broadcast, or asks the glasses for hotspot info on an io thread. With
 * that info the phone either is already on the glasses' SSID or hands the SSID to
 * WifiAssignManager, whose HotspotEvent reports success or timeout. onApReady pings the glasses'
 * IP with retries for up to 20 seconds, reports onTransferStart, then watches for a move to
 * another network. The connecting flag gates every step; cancelConnect clears it, unregisters all
 * receivers, tears down the hotspot assignment and notifies the parent.
 */
package com.soldelix.tonot.app.apconnect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.soldelix.tonot.app.LQApplication;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.main.WifiAssignManager;
import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.events.ForceCancelEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.glass.HotspotEvent;
import com.soldelix.tonot.common.network.PingTask;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.sync.HotspotInfoScene;
import com.soldelix.tonot.uibase.appfragment.AppChildFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GlassApConnectFragment extends AppChildFragment {
    private ApConnectCallback callback;
    private BroadcastReceiver networkStateReceiver;
    /**
     * Set in onStop so that the next onStart knows the user came back, for example from a settings
     * screen, and must re-check the pending attempt.
     */
    private boolean needResume = false;
    /**
     * Taken from the need_switch argument, default true; when false the create-failed dialog
     * offers no switch to mobile-AP mode.
     */
    private boolean needSwitch = true;
    /**
     * True from connectAp until the transfer starts or the attempt is cancelled; onApReady, the
     * hotspot result and the dialog results are ignored while it is false.
     */
    private boolean connecting = false;
    private String glassIp;
    private int glassPort;
    private String glassSsid;
    private WifiManager wifiManager;
    /**
     * Wi-Fi state recorded when a receiver is registered; a broadcast of state 1 counts as the
     * user turning Wi-Fi off only when it differs from this value.
     */
    private int savedWifiState;
    private BroadcastReceiver wifiStateReceiver;
    private BroadcastReceiver wifiSwitchReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ap_connect_null_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context's Wi-Fi service is used; connectAp and enableWifi treat a null
        // manager as Wi-Fi unavailable.
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService("wifi");
        Bundle arguments = getArguments();
        if (arguments != null) {
            needSwitch = getArguments().getBoolean("need_switch", true);
            // connectAp runs only after wifiManager is assigned above, because its first checks
            // read it.
            if (arguments.getBoolean("connect_after_created", false)) {
                connectAp();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment must implement ApConnectCallback or this cast throws; with no parent
        // the callback stays null, and every call site checks for that.
        callback = (ApConnectCallback) getParentFragment();
    }

    /**
     * Implemented by the parent fragment, which receives every outcome of the connection attempt
     * through these methods.
     */
    public interface ApConnectCallback {
        void onEnableWifiByUser(boolean enabled);

        void onConnectCancelled(boolean forceCancel);

        void onSsidChanged(String ssid);

        void onTransferStart(String ssid, String ip, int port);

        void onSwitchToMobileAp();

        void onHotspotReady();
    }

    public void connectAp() {
        // Repeated calls during an attempt are ignored, so only one flow owns the receivers and
        // the glass fields at a time.
        if (connecting) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "ap is connecting");
            return;
        }
        connecting = true;
        // Clearing the previous attempt's values keeps a stale IP from passing readDataFromGlass's
        // empty check and a stale SSID from matching a network.
        glassIp = "";
        glassPort = 0;
        glassSsid = "";
        // An active phone hotspot is handled first; only after that does the Wi-Fi check run, and
        // only with Wi-Fi on is the glass hotspot requested.
        if (DisplayUtils.shouldCheckHotspot() && WifiUtils.isMobileHotspotEnabled(getContext())) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "mobile hotspot is available\uff0crequest close first!");
            showCloseApDialog();
        } else if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            enableWifi();
        } else {
            createGlassHotspot();
        }
    }

    private void enableWifi() {
        if (wifiManager == null) {
            connecting = false;
            return;
        }
        // Example: Wi-Fi starts disabled (1), so a later broadcast of 1 does not cancel, while a
        // broadcast of 3 continues to createGlassHotspot.
        savedWifiState = wifiManager.getWifiState();
        com.winom.olog.Logger.i("GlassApConnectFragment", "wifi is disable now, try to enable");
        // The receiver is registered before asking for Wi-Fi so the enabled broadcast cannot be
        // missed.
        registerWifiStateReceiver();
        // When automatic enabling is refused, the receiver stays registered, so turning Wi-Fi on
        // in settings still continues the flow.
        if (!wifiManager.setWifiEnabled(true)) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "auto enable wifi failed, jump to wifi setting");
            showEnableWifiDialog();
        }
    }

    private void showEnableWifiDialog() {
        if (getActivity() != null) {
            // When isParentHaveChildren reports true, no dialog is stacked; the attempt is
            // cancelled without force instead.
            if (isParentHaveChildren()) {
                com.winom.olog.Logger.i("GlassApConnectFragment", "parent fragment already have a children, cancel");
                cancelConnect(false);
                return;
            }
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_try_enable_wifi_title));
            fragment.setFirstChoice(getString(R.string.str_open_setting_tips), R.style.first_choice_no_shadow);
            fragment.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(this, R.id.request_code_confirm_enable_wifi, fragment);
        }
    }

    private void showConnectApDialog() {
        // The dialog title embeds glassSsid, so nothing is shown until a hotspot SSID is known.
        if (getActivity() != null && !TextUtils.isEmpty(glassSsid)) {
            if (isParentHaveChildren()) {
                com.winom.olog.Logger.i("GlassApConnectFragment", "parent fragment already have a children, cancel");
                cancelConnect(false);
                return;
            }
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_try_connect_assign_ap_tips, new Object[]{glassSsid}));
            fragment.setFirstChoice(getString(R.string.str_open_setting_tips), R.style.first_choice_no_shadow);
            fragment.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(this, R.id.request_code_confirm_connect_ap, fragment);
            // After sending the user to pick the network by hand, the switch receiver waits either
            // for Wi-Fi to be turned off or for a connection to glassSsid.
            savedWifiState = wifiManager.getWifiState();
            registerWifiSwitchReceiver();
        }
    }

    private void showCloseApDialog() {
        if (getActivity() != null) {
            if (isParentHaveChildren()) {
                com.winom.olog.Logger.i("GlassApConnectFragment", "parent fragment already have a children, cancel");
                cancelConnect(false);
                return;
            }
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_try_close_ap_title));
            fragment.setFirstChoice(getString(R.string.str_try_close_ap), R.style.first_choice_no_shadow);
            fragment.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(this, R.id.request_code_confirm_close_ap, fragment);
        }
    }

    private void openTetherSettings() {
        // The placeholder action is replaced by VIEW below; the explicit component opens the
        // system tethering screen so the user can turn the hotspot off.
        Intent intent = new Intent("/");
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.setAction("android.intent.action.VIEW");
        startActivity(intent);
    }

    private void showCreateApFailedDialog() {
        if (getActivity() != null) {
            if (isParentHaveChildren()) {
                com.winom.olog.Logger.i("GlassApConnectFragment", "parent fragment already have a children, cancel");
                cancelConnect(false);
                return;
            }
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_glass_ap_create_failed_tips));
            fragment.setFirstChoice(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
            // Without needSwitch the dialog offers only the confirm choice, so onFragmentFinish
            // can never receive 11 for it.
            if (needSwitch) {
                fragment.setAnotherChoice(getString(R.string.str_switch_mobile_ap_mode), R.style.another_choice_no_shadow);
                // result code delivered to onFragmentFinish when switching to mobile ap mode
                fragment.setAnotherChoiceResultCode(11);
            }
            startFragmentForResult(this, R.id.request_code_create_ap_failed, fragment);
        }
    }

    private void onConnectError(BleException e) {
        cancelConnect(false);
        // A connect error cancels quietly; every other BLE error also shows its description in a
        // short toast.
        if (e.getErrorCode() != BleErrorCode.CONNECT_ERR) {
            Toast.makeText(AppContext.getInstance().getAppContext(), e.getDescription(), 0).show();
        }
    }

    private void registerWifiSwitchReceiver() {
        if (wifiSwitchReceiver == null) {
            wifiSwitchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onWifiSwitchChanged(intent);
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // Both actions are needed: the Wi-Fi state action detects Wi-Fi being turned off, and
            // the network action detects joining the glasses' SSID.
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            getContext().registerReceiver(wifiSwitchReceiver, intentFilter);
        }
    }

    private void unregisterWifiSwitchReceiver() {
        if (wifiSwitchReceiver != null) {
            getContext().unregisterReceiver(wifiSwitchReceiver);
            wifiSwitchReceiver = null;
        }
    }

    private void onWifiSwitchChanged(Intent intent) {
        NetworkInfo networkInfo;
        // When the extra is missing, the value is -1, which matches neither branch's state test,
        // so only the network branch can act.
        int wifiState = intent.getIntExtra("wifi_state", -1);
        if (wifiState != savedWifiState && wifiState == 1) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "mobile wifi disabled, force cancel sync");
            unregisterWifiSwitchReceiver();
            cancelConnect(true);
        } else if ((networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo")) != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra("wifiInfo");
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                // The platform reports the SSID in quotes, so a reported "abc" with its quotes
                // becomes abc before the comparison with glassSsid.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                if (!TextUtils.isEmpty(glassSsid) && glassSsid.equals(ssid)) {
                    unregisterWifiSwitchReceiver();
                    // In the background the flow continues by relaunching MainActivity with an
                    // extra that checkUserConnectedAp reads in onStart.
                    if (LQApplication.isAppOnForeground()) {
                        onApReady();
                        return;
                    }
                    Intent startupIntent = new Intent(AppContext.getInstance().getAppContext(), MainActivity.class);
                    startupIntent.putExtra("start_sync_if_ap_connected", true);
                    startupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startupIntent);
                }
            }
        }
    }

    private void registerWifiStateReceiver() {
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onWifiStateChanged(intent);
                }
            };
            getContext().registerReceiver(wifiStateReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
        }
    }

    private void unregisterWifiStateReceiver() {
        if (wifiStateReceiver != null) {
            getContext().unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    public void stopNetworkWatch() {
        unregisterNetworkReceiver();
    }

    private void onWifiStateChanged(Intent intent) {
        int wifiState = intent.getIntExtra("wifi_state", -1);
        // Same rule as the switch receiver: state 1 cancels with force only when the starting
        // state was different.
        if (wifiState != savedWifiState && wifiState == 1) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "mobile wifi disabled, force cancel sync");
            unregisterWifiStateReceiver();
            cancelConnect(true);
        } else if (wifiState == 3) {
            unregisterWifiStateReceiver();
            if (LQApplication.isAppOnForeground()) {
                com.winom.olog.Logger.i("GlassApConnectFragment", "auto enable wifi succeed, try to create glass ap");
                createGlassHotspot();
                return;
            }
            Intent startupIntent = new Intent(AppContext.getInstance().getAppContext(), MainActivity.class);
            startupIntent.putExtra("start_create_ap_if_wifi_enabled", true);
            startupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startupIntent);
        }
    }

    private void registerNetworkReceiver() {
        if (networkStateReceiver == null) {
            networkStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    GlassApConnectFragment.this.onNetworkChanged(intent);
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            getContext().registerReceiver(networkStateReceiver, intentFilter);
        }
    }

    private void unregisterNetworkReceiver() {
        if (networkStateReceiver != null) {
            getContext().unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
    }

    /**
     * Registered only after the transfer starts. The first connection to any non-empty SSID other
     * than glassSsid is reported once, and then the receiver removes itself.
     */
    private void onNetworkChanged(Intent intent) {
        NetworkInfo networkInfo;
        if ((networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo")) != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra("wifiInfo");
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                if (!TextUtils.isEmpty(ssid) && !ssid.equals(glassSsid)) {
                    unregisterNetworkReceiver();
                    com.winom.olog.Logger.i("GlassApConnectFragment", "wifi from %s changed to %s", glassSsid, ssid);
                    if (callback != null) {
                        callback.onSsidChanged(ssid);
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void createGlassHotspot() {
        com.winom.olog.Logger.i("GlassApConnectFragment", "start create glass hotspot");
        // HotspotInfoScene runs on an io thread and the result arrives on the main thread. A null
        // result always shows the failure dialog. A non-null result is dropped if the attempt was
        // cancelled in the meantime.
        Observable.fromCallable(new HotspotInfoScene()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(hotspotInfo -> {
            if (hotspotInfo == null) {
                showCreateApFailedDialog();
            } else {
                if (!connecting) {
                    return;
                }
                glassIp = hotspotInfo.ip;
                glassSsid = hotspotInfo.ssid;
                glassPort = hotspotInfo.tcpChannelPort;
                com.winom.olog.Logger.i("GlassApConnectFragment", "create glass hotspot success, ssid: " + glassSsid);
                // When the phone is already on the glasses' SSID, no network assignment is needed
                // and the ping starts right away.
                if (wifiManager != null && glassSsid.equals(WifiUtils.getCurrentSsid(wifiManager))) {
                    onApReady();
                } else {
                    WifiAssignManager.startOpenHotspot(glassSsid);
                }
            }
        }, e -> {
            com.winom.olog.Logger.e("GlassApConnectFragment", "create glass hotspot failed ", e);
            // BleExceptions go through onConnectError for the toast rule; any other failure just
            // cancels without force.
            if (e instanceof BleException) {
                onConnectError((BleException) e);
            } else {
                cancelConnect(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlassApConnectStateChanged(HotspotEvent event) {
        // State 273 goes straight to onApReady; 274 falls back to asking the user to join
        // glassSsid in the Wi-Fi settings; other states are ignored.
        if (event.state == 273) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "mobile auto connect ap success, prepare to ping");
            onApReady();
        } else if (event.state == 274) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "mobile auto connect ap overtime, show wifi setting dialog");
            showConnectApDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Only a drop from connected to idle cancels the attempt, with force; other GATT
        // transitions are ignored.
        if (event.oldState == BluetoothHelper.BluetoothState.STATE_CONNECTED && event.newState == BluetoothHelper.BluetoothState.STATE_IDLE) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "glass disconnected");
            cancelConnect(true);
        }
    }

    private void onApReady() {
        // Late hotspot or broadcast events after a cancel land here and do nothing, because
        // connecting is already false.
        if (connecting) {
            if (callback != null) {
                callback.onHotspotReady();
            }
            readDataFromGlass();
        }
    }

    @SuppressLint("CheckResult")
    private void readDataFromGlass() {
        if (!TextUtils.isEmpty(glassIp)) {
            com.winom.olog.Logger.i("GlassApConnectFragment", "mobile connect ap succeed, force cancel dialog");
            EventBus.getDefault().post(new ForceCancelEvent(-2));
            com.winom.olog.Logger.i("GlassApConnectFragment", "try to read data from assign ip %s", glassIp);
            // PingTask runs on an io thread; each error is retried every 500 ms until 20000 ms
            // have passed since this call, and then the error handler cancels with force.
            Observable.fromCallable(new PingTask(glassIp)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).retryWhen(new RetryWithTimeout(System.currentTimeMillis(), 20000, 500)).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean result) {
                    if (result.booleanValue()) {
                        com.winom.olog.Logger.i("GlassApConnectFragment", "read data succeed, start to transfer");
                        // Clearing connecting before notifying makes later cancelConnect calls
                        // no-ops; the network receiver then watches for leaving the glasses'
                        // network.
                        if (callback != null && connecting) {
                            connecting = false;
                            callback.onTransferStart(glassSsid, glassIp, glassPort);
                            registerNetworkReceiver();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    com.winom.olog.Logger.i("GlassApConnectFragment", "read data timeout, transfer canceled");
                    cancelConnect(true);
                }
            });
        }
    }

    // Retries the failed read at a fixed interval until the timeout since startTime has passed.
    private class RetryWithTimeout implements Func1<Observable<? extends Throwable>, Observable<?>> {
        /**
         * Counts the retries, used only in the log line.
         */
        private int retryCount;
        private final int retryIntervalMs;
        private final long retryTimeoutMs;
        private final long startTime;

        public RetryWithTimeout(long startTime, long timeoutMs, int intervalMs) {
            this.startTime = startTime;
            retryTimeoutMs = timeoutMs;
            retryIntervalMs = intervalMs;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> inputObservable) {
            return inputObservable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable e) {
                    // Example: a failure 19.8 s after startTime waits 500 ms and retries, while a
                    // failure at 20.1 s passes the error downstream and stops retrying.
                    if (System.currentTimeMillis() - startTime < retryTimeoutMs) {
                        com.winom.olog.Logger.i("GlassApConnectFragment", "read data failed, it will try after %s milliseconds, retry count %s", Integer.valueOf(retryIntervalMs), Integer.valueOf(++retryCount));
                        return Observable.timer((long) retryIntervalMs, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(e);
                }
            });
        }
    }

    private void cancelConnect(boolean forceCancel) {
        // Does nothing when no attempt is active, so several failure paths can call it without
        // notifying the parent twice.
        if (connecting) {
            connecting = false;
            unregisterNetworkReceiver();
            unregisterWifiStateReceiver();
            unregisterWifiSwitchReceiver();
            WifiAssignManager.cancelAll();
            WifiAssignManager.removeHotspot(glassSsid);
            if (callback != null) {
                callback.onConnectCancelled(forceCancel);
            }
        }
    }

    /**
     * Performs the same teardown as cancelConnect but always runs and never notifies the callback.
     */
    public void cancelAll() {
        connecting = false;
        unregisterNetworkReceiver();
        unregisterWifiStateReceiver();
        unregisterWifiSwitchReceiver();
        WifiAssignManager.cancelAll();
        WifiAssignManager.removeHotspot(glassSsid);
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle args, Bundle sharedElements) {
        if (requestCode == R.id.request_code_confirm_close_ap) {
            // Either way the attempt is cancelled; only -1 also opens the tethering screen, so the
            // user must start a new attempt after closing the hotspot.
            if (resultCode == -1) {
                cancelConnect(false);
                openTetherSettings();
            } else {
                cancelConnect(false);
            }
        } else if (requestCode == R.id.request_code_create_ap_failed) {
            // 11 is the result code set for the switch choice in showCreateApFailedDialog. It
            // hands over to mobile-AP mode without cancelling, so connecting stays true.
            if (resultCode == 11) {
                if (callback != null && connecting) {
                    callback.onSwitchToMobileAp();
                }
            } else {
                cancelConnect(false);
            }
        } else if (requestCode == R.id.request_code_confirm_enable_wifi || requestCode == R.id.request_code_confirm_connect_ap) {
            // For -1, the Wi-Fi settings open while the attempt stays pending, to be checked again
            // in onStart. 0 cancels it. Any other code leaves it unchanged.
            if (resultCode == -1) {
                startActivity(new Intent("android.settings.WIFI_SETTINGS"));
            } else if (resultCode == 0) {
                cancelConnect(false);
            }
        }
        super.onFragmentFinish(requestCode, resultCode, args, sharedElements);
    }

    private boolean checkUserConnectedAp() {
        // Continues only when the relaunch extra is set, a glass SSID is known, and the current
        // network equals it; the extra is then cleared so a later start does not reuse it.
        if (!getActivity().getIntent().getBooleanExtra("start_sync_if_ap_connected", false) || wifiManager == null || TextUtils.isEmpty(glassSsid) || !glassSsid.equals(WifiUtils.getCurrentSsid(wifiManager))) {
            return false;
        }
        com.winom.olog.Logger.i("GlassApConnectFragment", "mobile connect ap by user succeed, prepare to get file list");
        getActivity().getIntent().putExtra("start_sync_if_ap_connected", false);
        onApReady();
        return true;
    }

    private boolean checkUserEnabledWifi() {
        if (!getActivity().getIntent().getBooleanExtra("start_create_ap_if_wifi_enabled", false)) {
            return false;
        }
        // The relaunch extra alone is not enough; Wi-Fi must really be on before the hotspot is
        // requested.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        com.winom.olog.Logger.i("GlassApConnectFragment", "enable wifi by user succeed, try to create glass ap");
        getActivity().getIntent().putExtra("start_create_ap_if_wifi_enabled", false);
        if (callback != null && connecting) {
            callback.onEnableWifiByUser(true);
        }
        createGlassHotspot();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (needResume) {
            needResume = false;
            // On return, the Wi-Fi-enabled check is tried first and then the AP-connected check;
            // if the attempt is still pending and neither applies, it is cancelled.
            if (connecting && !checkUserEnabledWifi() && !checkUserConnectedAp()) {
                cancelConnect(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        needResume = true;
        // While the fragment is stopped, no hotspot or GATT events are received; the broadcast
        // receivers stay registered and rely on the relaunch extras instead.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers are finally released here without changing connecting or notifying the
        // callback.
        unregisterNetworkReceiver();
        unregisterWifiStateReceiver();
        unregisterWifiSwitchReceiver();
    }
}
