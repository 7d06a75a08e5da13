// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.camerabase;

import android.os.Build;

public class DeviceInstance {
    private static final DeviceInstance INSTANCE = new DeviceInstance();

    public static DeviceInstance getInstance() {
        return INSTANCE;
    }

    /** Maker and model, e.g. "google_Pixel". */
    public String getDeviceTypeName() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}
