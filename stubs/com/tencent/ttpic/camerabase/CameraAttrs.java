// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.camerabase;

/** Picture sizes set for this device model; none are set, so cameras use their own. */
public class CameraAttrs {
    private static final CameraAttrs INSTANCE = new CameraAttrs();
    public String str_frontPictureSize;
    public String str_backPictureSize;

    public static CameraAttrs getInstance() {
        return INSTANCE;
    }
}
