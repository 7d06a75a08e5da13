/*
 * Asks the device to join a Wi-Fi network, then both broadcasts and returns the resulting
 * connection state. The request goes through WifiModule, and the reply is mapped into a
 * GlassWifiConnectStateEvent. That event is sent as action.wifi.connect.state, which
 * GlassEventReceiver handles by passing an IP to the client manager.
 */
package com.soldelix.tonot.sdk.sync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.concurrent.Callable;

public class WifiConnectScene implements Callable<GlassWifiConnectStateEvent> {

    private String ssid;

    private String password;

    @Override
    public GlassWifiConnectStateEvent call() throws Exception {
       return requestWifiConnect();
    }

    public WifiConnectScene(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public GlassWifiConnectStateEvent requestWifiConnect() throws Exception {
        SyncData data = new SyncData();
        // The request uses type 1 (ACTION_CONNECT) and carries the SSID and password under
        // WifiModule's shared keys.
        data.putInt("type", WifiModule.ACTION_CONNECT);
        data.putString(WifiModule.SSID, ssid);
        data.putString(WifiModule.PSW, password);
        SyncData response = WifiModule.getInstance().sendRequest(data);

        String ip = response.getString(WifiModule.IP);
        // This local ssid shadows the field, so the event carries the SSID the device reports, not
        // the one requested.
        String ssid = response.getString(WifiModule.SSID);
        int tcpChannelPort = response.getInt(WifiModule.TCP_CHANNEL_PORT, -1);
        int reason = response.getInt(WifiModule.WIFI_CONNECT_REASON);

        Logger.info("WifiConnectStateScene", "ip: %s, ssid: %s, reason: %s", ip, ssid, reason);
        GlassWifiConnectStateEvent event = new GlassWifiConnectStateEvent();
        event.ssid = ssid;
        // password holds the IP and state holds the port, matching
        // WifiModule.broadcastConnectState; GlassEventReceiver reads password as the IP. A missing
        // port is -1 here.
        event.password = ip;
        event.state = tcpChannelPort;
        event.ipAddress = ip;
        event.tcpPort = tcpChannelPort;
        event.reason = reason;
        // The broadcast is sent before the event is returned, so receivers may see it before the
        // caller does.
        Intent intent = new Intent("action.wifi.connect.state");
        intent.putExtra("broadcast_data", event);
        LocalBroadcastManager.getInstance(GlassCore.getAppContext()).sendBroadcast(intent);
        return event;
    }
}
