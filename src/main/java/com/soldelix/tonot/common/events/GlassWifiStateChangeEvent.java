/*
 * Event subclass carrying a single SSID string, stored by the constructor exactly as given, null
 * included.
 */
package com.soldelix.tonot.common.events;

import com.soldelix.tonot.sdk.event.Event;

public class GlassWifiStateChangeEvent extends Event {

    public String ssid;

    public GlassWifiStateChangeEvent(String ssid) {
        this.ssid = ssid;
    }
}
