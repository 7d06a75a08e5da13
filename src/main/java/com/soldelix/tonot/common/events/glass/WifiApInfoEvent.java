package com.soldelix.tonot.common.events.glass;

/**
 * Asks for the Wi-Fi the glasses are on; a subscriber fills the fields in place while it is posted.
 */
public class WifiApInfoEvent {
    public String ssid;
    public String password;
    public String ipAddress;
    public int tcpPort;
}
