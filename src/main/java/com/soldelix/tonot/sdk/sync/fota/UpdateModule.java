/*
 * Runs the firmware-update sync channel with the device as a lazily created singleton. It sets up
 * the update library once, registers the device with it on each connect, and forwards upgrade
 * orders and registration credentials to the device. Incoming data is routed by its type value:
 * replies of type 11 go to the pending VersionCheckTask entries kept in a checkId map, while types
 * 12 and 13 feed the one UpgradeCallback set by the last requestUpgrade. Building the module also
 * hands it to the VersionCheckTask singleton, and that may happen only once.
 */
package com.soldelix.tonot.sdk.sync.fota;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.beltefen.iot_libs.d.e_2;
import com.beltefen.iot_libs.d.h;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.ModuleException;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.sync.SequenceSyncModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责与设备之间固件升级（FOTA）相关的同步
 */
public class UpdateModule extends SequenceSyncModule {
    /**
     * The suppression covers keeping a Context in a static field; nothing in this class ever
     * clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static UpdateModule instance;

    private final String TAG = "UpdateModule";

    public interface UpgradeCallback {
        void onState(int state);
        void onProgress(long progress, long max);
    }

    private boolean fotaInitialized = false;
    private UpgradeCallback upgradeCallback;
    /**
     * Pending version checks keyed by checkId; every access locks on the map itself.
     */
    private final Map<String, VersionCheckTask> tasks;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static UpdateModule getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateModule(context);
        }
        return instance;
    }

    private UpdateModule(Context context) {
        super("update", context);
        tasks = new HashMap<>();
        // setUpdateModule throws if it is called a second time, so this constructor can complete
        // only once.
        VersionCheckTask.getInstance().setUpdateModule(this);
    }

    /**
     * 注册版本检查回调，并开始版本检查
     */
    public void registerVersionCallback(VersionCheckTask.VersionCallback callback) {
        // initFota is guarded by a flag, so registering further callbacks does not repeat the
        // setup.
        initFota();
        VersionCheckTask.getInstance().requestVersionCheck(callback);
    }

    public void unregisterVersionCallback(VersionCheckTask.VersionCallback callback) {
        VersionCheckTask.getInstance().removeCallback(callback);
    }

    /**
     * 将Fota的deviceId和deviceSecret发送给设备
     */
    public void sendRegisterInfo() {
        String deviceId = e_2.bf().eV;
        String deviceSecret = e_2.bf().eU;
        // Nothing is sent unless both values are non-empty, and a failed send is only logged.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceSecret)) {
            SyncData data = new SyncData();
            data.putInt("type", 3);
            data.putString("deviceId", deviceId);
            data.putString("deviceSecret", deviceSecret);
            try {
                send(data);
            } catch (ModuleException e) {
                Logger.error(TAG, "send register info to device failed", e);
            }
        }
    }

    public void requestUpgrade(h romInfo, UpgradeCallback callback) {
        // The callback replaces any earlier one, so state and progress from types 12 and 13 reach
        // only the latest caller; it is kept even if the send below fails.
        upgradeCallback = callback;
        SyncData data = new SyncData();
        data.putInt("type", 2);
        data.putString("url", romInfo.fe);
        data.putString("deltaid", romInfo.eJ);
        data.putString("md5", romInfo.fd);
        data.putLong("size", romInfo.fileSize);
        data.putString("vname", romInfo.versionName);
        data.putBoolean("use_package_from_boa", true);
        try {
            // A send error is logged but not passed to the callback, which then never hears a
            // state for this request.
            sendRequest(data);
        } catch (BleException e) {
            Logger.error(TAG, "request device upgrade failed", e);
        }
    }

    public void putTask(String checkId, VersionCheckTask task) {
        synchronized (tasks) {
            tasks.put(checkId, task);
        }
    }

    public void removeTask(String checkId) {
        synchronized (tasks) {
            tasks.remove(checkId);
        }
    }

    /**
     * 在Fota中注册设备
     */
    public void registerToFota() {
        Logger.info(TAG, "register device to fota");
        initFota();
        // The stored values are passed on as they are, including the empty strings written by
        // VersionCheckTask after status 2001.
        String deviceId = GlassCore.getPrefs().get("fota_device_id");
        String deviceSecret = GlassCore.getPrefs().get("fota_device_secret");
        com.beltefen.iot_libs.h.a_2.putString(com.beltefen.iot_libs.h.a_2.gl, deviceId);
        com.beltefen.iot_libs.h.a_2.putString("deviceSecret", deviceSecret);
        e_2.bf().init();
    }

    @Override
    protected void onConnectionChanged(boolean connected) {
        super.onConnectionChanged(connected);
        // Registration runs on every connect, not only the first; a disconnect does nothing here
        // beyond the base class.
        if (connected) {
            // 连接上后就向远端注册设备
            registerToFota();
        }
    }

    @Override
    protected void onDataReceived(SyncData data) {
        super.onDataReceived(data);
        // 11 marks a version-check reply, 12 an upgrade state and 13 download progress; any other
        // value is ignored once the base class has seen it.
        int syncType = data.getInt("type");
        Logger.info(TAG, "onRetrive request type: %d", syncType);
        switch (syncType) {
            case 11:
                notifyTasks(data);
                break;
            case 12:
                onUpgradeState(data);
                break;
            case 13:
                onDownloadProgress(data);
                break;
            default:
                break;
        }
    }

    /**
     * Fota初始化
     */
    private synchronized void initFota() {
        // The flag is set before the setup calls, so a failure there is logged once and the setup
        // is not attempted again.
        if (!fotaInitialized) {
            fotaInitialized = true;
            try {
                com.beltefen.iot_libs.b_2.v(mContext);
                com.beltefen.iot_libs.b_2.m(true);
            } catch (com.beltefen.iot_libs.g.a_2 e) {
                Logger.error(TAG, "init Fota failed", e);
            }
        }
    }

    private void onUpgradeState(SyncData data) {
        int state = data.getInt("state");
        // The state is passed on as the raw int from the device; with no upgrade requested yet it
        // is only logged.
        if (upgradeCallback != null) {
            upgradeCallback.onState(state);
        }
        Logger.info(TAG, "state: %d", state);
    }

    private void onDownloadProgress(SyncData data) {
        long downloadedSize = data.getLong("downloadedSize");
        long totalSize = data.getLong("totalSize");
        if (upgradeCallback != null) {
            upgradeCallback.onProgress(downloadedSize, totalSize);
        }
        Logger.debug(TAG, "DownloadedSize: %d, TotalSize: %d", downloadedSize, totalSize);
    }

    private void notifyTasks(SyncData data) {
        synchronized (tasks) {
            // The loop runs over a copy because a task may remove itself during
            // onReceiveDeviceInfo, through onCheckFailed and removeTask; that removal takes the
            // same lock again on this thread, which Java's re-entrant monitors allow.
            Map<String, VersionCheckTask> copy = new HashMap<>(tasks);
            for (VersionCheckTask task : copy.values()) {
                task.onReceiveDeviceInfo(data);
            }
        }
    }
}
