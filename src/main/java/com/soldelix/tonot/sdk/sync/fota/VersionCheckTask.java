/*
 * Runs one shared firmware version check at a time for any number of callbacks.
 * requestVersionCheck sends a type 1 request with a fresh checkId and arms a 20 second timeout.
 * UpdateModule hands the device's reply to onReceiveDeviceInfo, which reports the version and
 * passes the device fields and fotaListener to the update library; that listener then ends the
 * check with success or failure. Every registered callback is told the results on the main thread.
 * setUpdateModule must run before any check, because the handler and the module are set there.
 */
package com.soldelix.tonot.sdk.sync.fota;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.beltefen.iot_libs.d.h;
import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 检查版本时用
 */
public class VersionCheckTask {
    public interface VersionCallback {
        /**
         * 返回当前数据
         * @param version 当前版本号
         */
        void onVersionReceived(String version);

        /**
         * 成功后返回
         * @param romInfo 如果romInfo为null则不需要升级
         */
        void onSuccess(h romInfo);

        /**
         * 检查失败后返回
         * @param e BleException
         */
        void onFailure(@Nullable BleException e);
    }

    /**
     * 连续检查时是否强制检查
     */
    private boolean isForce;

    private static VersionCheckTask instance = new VersionCheckTask();

    private UpdateModule updateModule;
    /**
     * This is true from the send until onCheckFailed or onCheckSuccess; while it is set, new
     * requests only add their callback and share the running check.
     */
    private boolean checking;
    /**
     * Identifies the running check. Replies carrying any other id are ignored, and it is also the
     * key for this task in UpdateModule's map.
     */
    private String checkId;
    private FotaDeviceInfo deviceInfo;
    /**
     * This stays true until initFotaOnce first runs. Because of it, the first 2001 failure is not
     * reported, and the retry with re-registration happens only once.
     */
    private boolean firstCheck = true;

    public static VersionCheckTask getInstance() {
        return instance;
    }

    private Handler handler;

    /**
     * Callbacks are not cleared when a check ends, so every later check notifies them again until
     * removeCallback is called.
     */
    private List<VersionCallback> callbacks = new ArrayList<>();

    public void setUpdateModule(UpdateModule updateModule) {
        // A second call throws, which keeps the singleton tied to one module and one main-thread
        // handler.
        if (this.updateModule != null) {
            throw new RuntimeException("VersionCheckTask has been initialized!");
        }
        this.updateModule = updateModule;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void requestVersionCheck(VersionCallback callback) {
        synchronized (this) {
            Logger.info("VersionCheckTask", "add version check callback: %s", callback);
            // A callback that is already present is not added twice, so a repeat call during a
            // running check just waits for the same result.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            if (!checking) {
                checking = true;
                // isForce is the negation of isForceCheck, so it is true when the last recorded
                // check is less than a day old; onCheckFailed writes its retry timestamp only when
                // isForce is false.
                isForce = !VersionCheckTask.isForceCheck();
                Logger.info("VersionCheckTask", "start version check isForce(%b)", isForce);
                // 启动版本检查
                SyncData syncData = new SyncData();
                // A new id for each check means a late reply to an earlier check fails the equals
                // test in onReceiveDeviceInfo.
                checkId = String.valueOf(SystemClock.uptimeMillis());
                syncData.putString("checkId", checkId);
                syncData.putInt("type", 1);
                // Registered before sending, so a reply that comes at once finds its task and
                // cancels its timeout.
                updateModule.putTask(checkId, this);
                // 等待设备返回Fota信息，20秒超时
                handler.postDelayed(timeoutTask, 20000);
                try {
                    updateModule.send(syncData);
                } catch (Exception e) {
                    Logger.error("VersionCheckTask", "send sync failed.", e);
                    // The timeout is dropped again, so only the failure is reported.
                    handler.removeCallbacks(timeoutTask);
                    // This call runs under the same lock as its caller. It clears checking and
                    // removes the task, and each callback receives a BleException built from
                    // CONNECT_ERR.
                    onCheckFailed(0, false, updateModule.buildBleException(BleErrorCode.CONNECT_ERR));
                    return;
                }
                Logger.info("VersionCheckTask", "already send data to device, waiting for fota info");
            }
        }
    }

    public void removeCallback(VersionCallback callback) {
        synchronized (this) {
            callbacks.remove(callback);
        }
    }

    /**
     * Runs on the main looper 20 seconds after the send if no matching reply has cancelled it.
     * Passing timeout as true keeps the retry timestamp from being written.
     */
    private final Runnable timeoutTask = () -> {
        Logger.error("VersionCheckTask", "waitting for fota info timeout");
        onCheckFailed(0, true, null);
    };

    /**
     * 请求版本检查返回
     */
    public void onReceiveDeviceInfo(SyncData bundle) {
        // A reply whose checkId differs from the current one is dropped and leaves the timeout
        // armed.
        if (checkId.equals(bundle.getString("checkId"))) {
            Logger.info("VersionCheckTask", "onReceiveFotaDeviceInfo");
            handler.removeCallbacks(timeoutTask);
            // The parsed info is kept in a field because initFotaOnce reuses it through
            // setFotaDeviceInfo when retrying after status 2001.
            deviceInfo = new FotaDeviceInfo(bundle);
            if (!deviceInfo.isValid()) {
                Logger.error("VersionCheckTask", "fota info is invalid, %s", deviceInfo);
                onCheckFailed(0, false, null);
            } else {
                // 通知拿到了版本
                List<VersionCallback> list = new ArrayList<>(callbacks);
                handler.post(() -> {
                    for (VersionCallback callback : list) {
                        callback.onVersionReceived(deviceInfo.version);
                    }
                });
                // The check stays open after this. With the timeout already cancelled, only a call
                // on fotaListener can end it.
                setFotaDeviceInfo();
            }
        }
    }

    private com.beltefen.iot_libs.e.a_2 fotaListener = new com.beltefen.iot_libs.e.a_2() {
        @Override
        public void a(h romInfo) {
            Logger.info("VersionCheckTask", "checksuccess versioninfo: %s", romInfo);
            // On success the registration credentials are pushed to the device, and the check is
            // recorded as passed with the current wall-clock time and the release's version name.
            updateModule.sendRegisterInfo();
            DeviceManager.getInstance().recordCheck(String.valueOf(System.currentTimeMillis()), romInfo.versionName, Boolean.toString(true));
            onCheckSuccess(romInfo);
        }

        @Override
        public void q(int statusCode) {
            Logger.error("VersionCheckTask", "status: %d", statusCode);
            // On 2001 the stored credentials are emptied and registration runs again with those
            // empty values. The first time, the failure stays silent and initFotaOnce sends the
            // device info again as a retry; on any later 2001 the failure is reported and no retry
            // follows.
            if (statusCode == 2001) {
                // 清除注册信息，重新注册后再检查
                GlassCore.getPrefs().put("fota_device_id", "", true);
                GlassCore.getPrefs().put("fota_device_secret", "", true);
                updateModule.registerToFota();
                onCheckFailed(statusCode, false, null);
                initFotaOnce();
            } else if (statusCode == 2101) {
                updateModule.sendRegisterInfo();
                DeviceManager.getInstance().recordCheck(String.valueOf(System.currentTimeMillis()), "", Boolean.toString(false));
                onCheckSuccess(null);
            } else {
                onCheckFailed(statusCode, false, null);
            }
        }
    };

    private void setFotaDeviceInfo() {
        if (deviceInfo != null) {
            try {
                // If setting the fields throws, the error is only logged and the listener below is
                // still attached.
                com.beltefen.iot_libs.b_2.a(deviceInfo.version, deviceInfo.oem,
                        deviceInfo.model, deviceInfo.platform,
                        deviceInfo.deviceType);
                com.beltefen.iot_libs.b_2.setDeviceInfo(deviceInfo.mid);
            } catch (Exception e) {
                Logger.error("VersionCheckTask", "set device info failed", e);
            }
            com.beltefen.iot_libs.b_2.a(fotaListener);
        }
    }

    private void initFotaOnce() {
        if (firstCheck) {
            firstCheck = false;
            setFotaDeviceInfo();
        }
    }

    /**
     * statusCode decides whether the failure stays silent, timeout decides whether the retry time
     * is written, and exception is what each onFailure receives; it is null except after a send
     * failure.
     */
    private void onCheckFailed(int statusCode, boolean timeout, BleException exception) {
        checking = false;
        updateModule.removeTask(checkId);
        if (statusCode == 2001 && firstCheck) {
            // 第一次收到2001时会重新注册并重试，不通知失败
            return;
        }
        List<VersionCallback> list = new ArrayList<>(callbacks);
        handler.post(() -> {
            for (VersionCallback callback : list) {
                callback.onFailure(exception);
            }
        });
        if (!isForce && !timeout) {
            // 记录检查时间，使30分钟后可以再次检查
            long now = System.currentTimeMillis();
            // The stored value is set one day back plus 30 minutes, so it looks 23.5 hours old.
            // Stored at 10:00, it reads as 10:30 the day before, and a one-day test like the one
            // in isForceCheck passes from 10:30 today.
            now = now - TimeUnit.DAYS.toMillis(1) + TimeUnit.MINUTES.toMillis(30);
            GlassCore.getPrefs().put("update_last_check_timestamp", String.valueOf(now), true);
        }
    }

    private void onCheckSuccess(h romInfo) {
        // Success clears the running state just as failure does, so the next requestVersionCheck
        // starts a new check.
        checking = false;
        updateModule.removeTask(checkId);
        List<VersionCallback> list = new ArrayList<>(callbacks);
        handler.post(() -> {
            for (VersionCallback callback : list) {
                Logger.info("VersionCheckTask", "onTaskSuccess, this: %s, callback: %s", VersionCheckTask.this, callback);
                callback.onSuccess(romInfo);
            }
        });
    }

    static public boolean isForceCheck() {
        // 当前时间 - 上次检查时间 > 1天，或上次检查时间为0时返回true
        String lastCheckTimeStr = DeviceManager.getInstance().getLastCheckTime();
        boolean isForce = true;
        // An unparsable value is treated as 0 and counts as forcing. Otherwise, a last check 25
        // hours ago gives a diff of one hour and returns true, while one 23 hours ago gives minus
        // one hour and returns false.
        if (!TextUtils.isEmpty(lastCheckTimeStr)) {
            long lastCheckTime;
            try {
                lastCheckTime = Long.parseLong(lastCheckTimeStr);
            } catch (Exception e) {
                lastCheckTime = 0;
                Logger.error("VersionCheckTask", "parseLong error " + lastCheckTimeStr, e);
            }
            long diff = System.currentTimeMillis() - lastCheckTime - TimeUnit.DAYS.toMillis(1);
            isForce = lastCheckTime == 0 || diff > 0;
        }
        return isForce;
    }
}
