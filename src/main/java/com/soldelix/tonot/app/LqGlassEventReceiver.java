/*
 * Turns callbacks from the glass SDK base receiver into EventBus events, and caches the Wi‑Fi
 * ssid, IP address and TCP port the glasses last reported. Other code reads that cache by posting
 * a WifiApInfoEvent, which the subscriber method fills in place. init must run first, because it
 * registers this object on the default bus. GATT state changes also clear the cached address when
 * the link goes idle, and drive connection-duration reporting through a stored start timestamp.
 */
package com.soldelix.tonot.app;

import android.content.Context;

import com.soldelix.tonot.common.core.DataCenter;
import com.soldelix.tonot.common.report.SyncReporter;
import com.soldelix.tonot.common.events.NeedUserConfirmEvent;
import com.soldelix.tonot.common.events.glass.BindResultEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.glass.WifiApInfoEvent;
import com.soldelix.tonot.common.events.glass.RecordingStartedEvent;
import com.soldelix.tonot.common.events.glass.RecordingStoppedEvent;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.sync.GlassEventReceiver;

import com.winom.olog.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LqGlassEventReceiver extends GlassEventReceiver {
    /**
     * Set together from each Wi‑Fi connect state event; ssid and ipAddress return to null on idle,
     * while tcpPort keeps its last value.
     */
    private String ssid;
    private String ipAddress;
    private int tcpPort;

    @Override
    public void init(Context context) {
        super.init(context);
        // Registration is what lets onRequestGlassIpAddress receive queries; before it, posted
        // WifiApInfoEvents come back unfilled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onBindSucceeded(boolean reconnected) {
        // A successful bind always reports code 0.
        EventBus.getDefault().post(new BindResultEvent(true, 0, reconnected));
    }

    @Override
    protected void onBindFailed(int code) {
        // A failed bind always reports reconnected as false.
        EventBus.getDefault().post(new BindResultEvent(false, code, false));
    }

    @Override
    protected void onWifiConnectStateChanged(GlassWifiConnectStateEvent event) {
        super.onWifiConnectStateChanged(event);
        Logger.log("LqGlassEventReceiver", "ipAddress: %s", event.ipAddress);
        this.ssid = event.ssid;
        this.ipAddress = event.ipAddress;
        this.tcpPort = event.tcpPort;
        // The same SDK event object is reposted unchanged, after the cache is updated, so
        // subscribers and later queries see matching values.
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onGattStateChanged(BluetoothState oldState, BluetoothState newState, int status, Object data) {
        GattStateEvent event = new GattStateEvent();
        event.oldState = oldState;
        event.newState = newState;
        event.status = status;
        event.data = data;
        EventBus.getDefault().post(event);
        // Clearing on idle makes later queries return a null ipAddress, which keeps callers from
        // auto-connecting to a glass that is gone.
        if (newState == BluetoothState.STATE_IDLE) {
            this.ssid = null;
            this.ipAddress = null;
        }
        recordConnectTime(newState);
    }

    @Override
    protected void onNeedUserConfirm() {
        EventBus.getDefault().post(new NeedUserConfirmEvent());
    }

    @Override
    protected void onRecordingStarted() {
        EventBus.getDefault().post(new RecordingStartedEvent());
    }

    @Override
    protected void onRecordingStopped() {
        EventBus.getDefault().post(new RecordingStoppedEvent());
    }

    @Override
    protected void onReceiveSystemStatus(GlassSystemStatusEvent statusData) {
        EventBus.getDefault().post(statusData);
    }

    @Subscribe
    public void onRequestGlassIpAddress(WifiApInfoEvent event) {
        // The caller's event is filled in place; with the default posting thread mode this runs
        // inside post(), so the values are already set when post returns.
        event.ssid = this.ssid;
        event.ipAddress = this.ipAddress;
        event.tcpPort = this.tcpPort;
    }

    /**
     * 记录连接眼镜的时间, 断开时上报连接时长
     *
     * @param newState new BluetoothState
     */
    private void recordConnectTime(BluetoothState newState) {
        // 288: 保存连接时间的键
        if (newState == BluetoothState.STATE_CONNECTED) {
            // Example: connected at 1000 ms and idle at 61000 ms reports the pair (1000, 61000), a
            // 60-second session.
            DataCenter.getOperator().setLong(288, System.currentTimeMillis());
        }
        if (newState == BluetoothState.STATE_IDLE) {
            long currentTime = System.currentTimeMillis();
            long connectTime = DataCenter.getOperator().getLong(288, 0L);
            // A stored 0 means no connect was recorded, so nothing is reported; the ordering check
            // also skips the report if the clock has moved backwards.
            if (connectTime != 0 && connectTime < currentTime) {
                SyncReporter.getInstance().reportConnectDuration(connectTime, currentTime);
            }
            // Resetting to 0 means a second idle event without a new connect cannot report the
            // same session again.
            DataCenter.getOperator().setLong(288, 0L);
        }
    }

}
