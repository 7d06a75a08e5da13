package com.soldelix.tonot.common.events.glass;

/**
 * State of joining the glasses' hotspot: 273 joined, 274 timed out.
 */
public class HotspotEvent {
    public String ssid;
    public int state;

    public HotspotEvent(String ssid, int state) {
        this.ssid = ssid;
        this.state = state;
    }
}
