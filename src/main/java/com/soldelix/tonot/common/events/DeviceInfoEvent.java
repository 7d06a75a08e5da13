/*
 * Holds an address, an SSID and a signal value; with only the default constructor, these start as
 * null, null and 0.
 */
package com.soldelix.tonot.common.events;

public class DeviceInfoEvent {
    public String address;
    public String ssid;
    public int signal;
}
