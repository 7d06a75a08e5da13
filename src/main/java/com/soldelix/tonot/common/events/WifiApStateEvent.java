package com.soldelix.tonot.common.events;

/**
 * The phone's Wi-Fi hotspot was switched on or off.
 */
public class WifiApStateEvent {
    public boolean enabled;

    public WifiApStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
