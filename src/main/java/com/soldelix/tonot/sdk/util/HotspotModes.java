/*
 * Declares the HotspotMode enum with two constants, one per hotspot provider.
 */
package com.soldelix.tonot.sdk.util;

public interface HotspotModes {
    /**
     * hotspot modes
     */
    enum HotspotMode {
        MODE_GLASS_HOTSPOT,
        MODE_MOBILE_HOTSPOT,
    }
}
