// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

import android.os.Build;

public class NativeProperty {
    /** NEON is part of every ARMv8 and most ARMv7 processors the app runs on. */
    public static boolean hasNeonFeature() {
        for (String abi : Build.SUPPORTED_ABIS) if (abi.startsWith("arm")) return true;
        return false;
    }
}
