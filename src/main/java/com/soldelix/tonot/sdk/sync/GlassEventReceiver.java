/*
 * Abstract local-broadcast receiver that turns SDK intents into calls on subclass hooks. The
 * intents cover binding, GATT state, recording, and system or Wi-Fi status. init must be called to
 * register it for seven actions, after which onReceive dispatches by action string. A successful
 * bind is also persisted through GlassCore before onBindSucceeded runs. The stored items are the
 * address, the device binding and certificate, the fota credentials and a client flag.
 */
package com.soldelix.tonot.sdk.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.annotation.CallSuper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.io.Serializable;
import java.util.Set;

/**
 * 眼镜事件接收器。接收内部SDK发送的眼镜相关事件并分派给子类实现。
 */
public abstract class GlassEventReceiver extends BroadcastReceiver {

    /**
     * 初始化事件注册。
     *
     * @param context Context。
     */
    public void init(Context context) {
        // The filter lists exactly the actions that onReceive checks; an action added to one must
        // also be added to the other.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver.appbind.finished");
        filter.addAction("receiver.appbind.needuserconfirm");
        filter.addAction("action.gatt.manager.state.changed");
        filter.addAction("action.appstatus.recording.start");
        filter.addAction("action.appstatus.recording.stop");
        filter.addAction("action.system.status");
        filter.addAction("action.wifi.connect.state");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches no branch, because equals is called on the constant strings.
        String action = intent.getAction();
        if ("receiver.appbind.finished".equals(action)) {
            handleBindResult(intent);
        } else if ("action.gatt.manager.state.changed".equals(action)) {
            BluetoothHelper.BluetoothState oldState = (BluetoothHelper.BluetoothState) intent.getSerializableExtra("gatt_manager_old_state");
            BluetoothHelper.BluetoothState newState = (BluetoothHelper.BluetoothState) intent.getSerializableExtra("gatt_manager_new_state");
            int intParam = intent.getIntExtra("gatt_manager_int_param", 0);
            Serializable serializableParam = intent.getSerializableExtra("gatt_manager_serializable_param");
            Serializable parcelableParam = intent.getSerializableExtra("gatt_manager_parcelable_param");
            // Both extras are read as Serializable. The object argument prefers the serializable
            // extra, falls back to the other one, and is null when both are missing.
            if (serializableParam != null) {
                this.onGattStateChanged(oldState, newState, intParam, serializableParam);
            } else {
                this.onGattStateChanged(oldState, newState, intParam, parcelableParam);
            }

        } else if ("receiver.appbind.needuserconfirm".equals(action)) {
            onNeedUserConfirm();
        } else if ("action.appstatus.recording.start".equals(action)) {
            onRecordingStarted();
        } else if ("action.appstatus.recording.stop".equals(action)) {
            onRecordingStopped();
        } else if ("action.system.status".equals(action)) {
            // Whatever is stored under broadcast_data is passed on, or null if the extra is
            // missing.
            onReceiveSystemStatus(intent.getParcelableExtra("broadcast_data"));
        } else if ("action.wifi.connect.state".equals(action)) {
            // WifiModule and WifiConnectScene send this action with a GlassWifiConnectStateEvent
            // under broadcast_data.
            onWifiConnectStateChanged(intent.getParcelableExtra("broadcast_data"));
        }
    }

    private void handleBindResult(Intent intent) {
        // A missing app_result counts as failure (-1), and a missing failure reason is also passed
        // on as -1.
        int result = intent.getIntExtra("app_result", -1);
        if (result == -1) {
            int failureReason = intent.getIntExtra("app_failure_reason", -1);
            this.onBindFailed(failureReason);
        } else {
            SyncData data = intent.getParcelableExtra("app_bind_info");
            String address = intent.getStringExtra("app_address");
            // Both bind info and a non-empty address are required; otherwise the result is
            // onBindFailed(-1).
            if (data != null && !TextUtils.isEmpty(address)) {
                Logger.info("GlassEventReceiver", "bind to address: %s", address);
                // Fields are read only after unpack has been called on the data.
                data.unpack();
                // The address is saved before bindDevice runs, so a later bind failure leaves it
                // stored.
                GlassCore.getPrefs().setAddress(address);

                String token = data.getString("token");
                String certificate = data.getString("sign");
                // A name DeviceManager already holds wins over the name sent in the bind info.
                String deviceName = resolveDeviceName(data.getString("app_bond_glass_name"));
                String serialNumber = data.getString("serial");
                boolean hasPassword = data.getBoolean("has_password", false);
                try {
                    // If either call throws, onBindFailed(-1) is reported. Nothing below runs, so
                    // no fota credentials, no flag and no success callback.
                    DeviceManager.getInstance().bindDevice(deviceName, serialNumber, address, token, certificate);
                    GlassCore.getBondCertificate().setCertificate(certificate);
                } catch (Exception e) {
                    Logger.error("GlassEventReceiver", "bind glass failed", e);
                    onBindFailed(-1);
                    return;
                }

                // 保存fotaDeviceId和fotaDeviceSecret到本地
                String fotaDeviceId = data.getString("deviceId");
                String fotaDeviceSecret = data.getString("deviceSecret");
                // The credentials are stored only when both are present; commit writes them
                // synchronously.
                if (!TextUtils.isEmpty(fotaDeviceId) && !TextUtils.isEmpty(fotaDeviceSecret)) {
                    SharedPreferences.Editor prefs = GlassCore.getPrefs().edit();
                    prefs.putString("fota_device_id", fotaDeviceId);
                    prefs.putString("fota_device_secret", fotaDeviceSecret);
                    prefs.commit();
                }

                // 记录绑定信息中键为1的标志位。
                Set<String> keys = data.keySet();
                SparseBooleanArray clientIfFlags = GlassCore.getClientIfFlags();

                // When key "1" is present, flag 1 takes its boolean value, defaulting to false.
                // When the key is absent, the entry is removed so a value from an earlier bind
                // does not linger.
                if (keys != null && keys.contains(String.valueOf(1))) {
                    clientIfFlags.put(1, data.getBoolean(String.valueOf(1), false));
                } else {
                    clientIfFlags.delete(1);
                }

                // Success is reported only after every storing step above has finished.
                this.onBindSucceeded(hasPassword);

            } else {
                this.onBindFailed(-1);
            }
        }
    }

    /**
     * Returns the stored bound name when it is non-empty, otherwise the name passed in.
     */
    private String resolveDeviceName(String deviceName) {
        String name = DeviceManager.getInstance().getBoundDeviceName();
        return !TextUtils.isEmpty(name) ? name : deviceName;
    }

    /**
     * Subclasses that override this must call super so the client manager gets the update. Note
     * that updateIpAddress receives event.password, which the senders fill with the IP string.
     */
    @CallSuper
    protected void onWifiConnectStateChanged(GlassWifiConnectStateEvent event) {
        GlassCore.getClientManager().updateIpAddress(event.password);
    }


    /**
     * 眼镜绑定成功。
     *
     * @param hasPassword 是否需要密码。
     */
    protected abstract void onBindSucceeded(boolean hasPassword);

    /**
     * 眼镜连接状态改变。
     *
     * @param oldState 之前的状态。
     * @param newState 最新的状态。
     * @param intParam 整型参数，如果没有则为0。
     * @param obj      对象参数，可能为null。
     */
    protected abstract void onGattStateChanged(BluetoothHelper.BluetoothState oldState, BluetoothHelper.BluetoothState newState, int intParam, Object obj);

    /**
     * 需要用户进行确认。
     */
    protected abstract void onNeedUserConfirm();

    /**
     * 眼镜开始录影或录音。
     */
    protected abstract void onRecordingStarted();

    /**
     * 眼镜结束录影或录音。
     */
    protected abstract void onRecordingStopped();

    /**
     * 眼镜绑定失败。
     *
     * @param type 失败的类型。
     */
    protected abstract void onBindFailed(int type);

    /**
     * 眼镜状态的广播。
     *
     * @param status 眼镜状态。
     * @deprecated 已经弃用。
     */
    @Deprecated
    protected abstract void onReceiveSystemStatus(GlassSystemStatusEvent status);
}
