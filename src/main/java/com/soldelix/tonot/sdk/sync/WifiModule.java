/*
 * Sequence sync module named "wifi" that carries Wi-Fi requests from the scenes and handles
 * incoming Wi-Fi messages. init must run before getInstance returns a module, and each init call
 * replaces the instance. Incoming data of type 11 is turned into a GlassWifiConnectStateEvent and
 * broadcast locally as action.wifi.connect.state. The constants are the request types and field
 * keys shared with the scenes.
 */
package com.soldelix.tonot.sdk.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.SyncData;

public class WifiModule extends SequenceSyncModule {

    @SuppressLint("StaticFieldLeak")
    private static WifiModule instance;

    public static void init(Context context) {
        instance = new WifiModule(context);
    }

    public static WifiModule getInstance() {
        return instance;
    }

    private WifiModule(Context context) {
        super(NAME, context);
    }

    @Override
    protected void onDataReceived(SyncData data) {
        // The base class handles the data first; only then is its type inspected.
        super.onDataReceived(data);
        int op = data.getInt("type");
        Logger.info("WifiModule", "onRetrive op: %d", op);
        switch (op) {
            // Only type 11 triggers a broadcast; any other type is left to the base handling
            // alone.
            case ACTION_START_CONNECT:
                broadcastConnectState(data);
                break;
            default:
                break;
        }
    }

    private void broadcastConnectState(SyncData data) {
        String ip = data.getString(IP);
        String ssid = data.getString(SSID);
        // A missing port yields 0 here, while WifiConnectScene uses -1 for the same case.
        int tcpChannelPort = data.getInt(WifiModule.TCP_CHANNEL_PORT, 0);
        int reason = data.getInt(WIFI_CONNECT_REASON);

        Logger.info("WifiModule", "ip: %s, ssid: %s, reason: %s", ip, ssid, reason);
        GlassWifiConnectStateEvent event = new GlassWifiConnectStateEvent();
        event.ssid = ssid;
        // This uses the same mapping as WifiConnectScene, with the IP in password and the port in
        // state, which GlassEventReceiver relies on.
        event.password = ip;
        event.state = tcpChannelPort;
        event.ipAddress = ip;
        event.tcpPort = tcpChannelPort;
        event.reason = reason;
        Intent intent = new Intent("action.wifi.connect.state");
        intent.putExtra("broadcast_data", event);
        LocalBroadcastManager.getInstance(GlassCore.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Values of the "type" field: 1 and 3 are sent by the scenes, and 11 is acted on when
     * received.
     */
    static final int ACTION_CONNECT = 1;
    static final int ACTION_GET_HOTSPOT_INFO = 3;
    static final int ACTION_START_CONNECT = 11;

    /**
     * Keys shared by requests, replies and incoming messages; the scenes read replies with these
     * same names.
     */
    static final String SSID = "ssid";
    static final String PSW = "password";
    static final String IP = "ip";
    static final String TCP_CHANNEL_PORT = "tcp_channel_port";

    static final String HOTSPOT_STATE = "hotspot_state";

    static final String WIFI_CONNECT_REASON = "reason";

    private static final String NAME = "wifi";
}
