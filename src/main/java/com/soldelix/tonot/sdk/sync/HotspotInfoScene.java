/*
 * Asks WifiModule for the device hotspot state. It returns a HotspotInfo only when the state is 2
 * and the SSID is non-empty, otherwise null.
 */
package com.soldelix.tonot.sdk.sync;

import android.text.TextUtils;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.concurrent.Callable;

public class HotspotInfoScene implements Callable<HotspotInfo> {

    @Override
    public HotspotInfo call() throws Exception {
        return requestHotspotInfo();
    }

    /**
     * WifiModule.init must have run first, because getInstance returns whatever init stored.
     */
    public HotspotInfo requestHotspotInfo() throws BleException {
        SyncData data = new SyncData();
        data.putInt("type", WifiModule.ACTION_GET_HOTSPOT_INFO);
        SyncData response =  WifiModule.getInstance().sendRequest(data);

        int hotspotState = response.getInt(WifiModule.HOTSPOT_STATE);
        String ip = response.getString(WifiModule.IP);
        String ssid = response.getString(WifiModule.SSID);
        // The port is -1 when the reply has no tcp_channel_port.
        int tcpChannelPort = response.getInt(WifiModule.TCP_CHANNEL_PORT, -1);

        // 默认的热点ip设成192.168.43.1
        if (TextUtils.isEmpty(ip)) {
            ip = "192.168.43.1";
        }
        // An empty IP has already been replaced by the default, so a returned info always has an
        // IP.
        return hotspotState == 2 && !TextUtils.isEmpty(ssid) ? new HotspotInfo(ip, ssid, tcpChannelPort) : null;
    }
}
