/*
 * Decides whether large packets may be used: true on releases before Lollipop, or when the
 * lower-cased manufacturer is not in the blocked list.
 */
package com.soldelix.tonot.sdk.channel;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class CompatChecker {
    private static final String[] BLOCKED_MANUFACTURERS = {
            "samsung"
    };

    public static boolean canUseLargePackets() {
        // For example, "Samsung" lower-cases to "samsung", so such a device on Lollipop or later
        // gets false.
        List<String> blocked = Arrays.asList(BLOCKED_MANUFACTURERS);
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                !blocked.contains(Build.MANUFACTURER.toLowerCase());
    }
}
