/*
 * Carries a device status snapshot (battery, uptime, Wi-Fi, SD card, storage); its id, the simple
 * class name, is its EventPool key.
 */
package com.soldelix.tonot.sdk.event;

public class ReceiveSystemStatusEvent extends Event {
    public int batteryLevel;
    public boolean charging;
    public long uptime;
    public int wifiSignal;
    public boolean sdCardInserted;
    public long freeStorage;
    public long totalStorage;

    public ReceiveSystemStatusEvent() {
        id = ReceiveSystemStatusEvent.class.getSimpleName();
    }
}
