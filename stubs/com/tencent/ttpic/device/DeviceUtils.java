// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.device;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {
    /** Low end: the system calls the device low on memory, or it has under 2 GB. */
    public static boolean isLowEndDevice(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return am.isLowRamDevice() || (mi.totalMem > 0 && mi.totalMem < 2L * 1024 * 1024 * 1024);
    }

    /** Very low end: fewer than two processor cores. */
    public static boolean isVeryLowEndDevice() {
        return Runtime.getRuntime().availableProcessors() < 2;
    }
}
