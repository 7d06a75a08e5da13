package com.tencent.oscar.config;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.DeviceUtils;

/**
 * The remote switches of the video service. No remote config channel exists in this build, so
 * every lookup answers the default its caller gives (or null).
 */
public class WnsConfig {
    public static String getConfig(String mainKey, String subKey) {
        return null;
    }

    public static String getConfig(String mainKey, String subKey, String defValue) {
        return defValue;
    }

    public static int getConfig(String mainKey, String subKey, int defValue) {
        return defValue;
    }

    public static int getVersionCode() {
        return SdkContext.getContext() == null ? 0 : DeviceUtils.getVersionCode(SdkContext.getContext());
    }

    /** The client's quality string sent in request headers. */
    public static String getQUA() {
        return "V1_AND_WS_" + getVersionCode() + "_F";
    }
}
