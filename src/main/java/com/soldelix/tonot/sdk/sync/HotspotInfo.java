/*
 * Value object for the device hotspot's IP, SSID and TCP channel port; only classes in this
 * package can construct it.
 */
package com.soldelix.tonot.sdk.sync;

public class HotspotInfo {
    public String ip;
    public String ssid;
    public int tcpChannelPort;

    HotspotInfo(String ip, String ssid, int tcpChannelPort) {
        this.ip = ip;
        this.ssid = ssid;
        this.tcpChannelPort = tcpChannelPort;
    }
}
