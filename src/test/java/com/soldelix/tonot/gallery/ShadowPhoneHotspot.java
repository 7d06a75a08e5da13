package com.soldelix.tonot.gallery;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The host's part for the phone's own hotspot, which Robolectric's Wi-Fi shadow does not model:
 * the test turns it on, and the app reads it through WifiManager.isWifiApEnabled.
 */
@Implements(WifiManager.class)
public class ShadowPhoneHotspot extends ShadowWifiManager {
    public static volatile boolean enabled;

    @Implementation
    protected boolean isWifiApEnabled() {
        return enabled;
    }
}
