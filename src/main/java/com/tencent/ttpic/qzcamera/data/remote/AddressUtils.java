/*
 * Supplies the address used for common requests and persists a release-material flag in the
 * default shared preferences, mirroring it into QZCameraConfig.URL_MODE.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.ttpic.qzcamera.QZCameraConfig;

/**
 * 请求地址集中点
 */
public final class AddressUtils {
    private static final String KEY_MATERIAL_CONTEXT = "key_material_context";

    public static String getJceCommonUrl() {
        // Every mode value falls through to the same address, including the 3 and 1 that
        // setMaterial writes.
        switch (QZCameraConfig.URL_MODE) {
            case 0:
            case 1:
            case 2:
            default:
                return "http://h5.widget.example/proxy/domain/m.widget.example/sdk/get/widget/category";
        }
    }

    public static boolean isReleaseMaterial() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext());
        // Defaults to true when the flag has never been written.
        return sp.getBoolean(KEY_MATERIAL_CONTEXT, true);
    }

    public static void setMaterial(boolean isReleaseMateria) {
        // Release maps to mode 3 and anything else to mode 1; apply() saves in the background, so
        // the caller does not wait for the preference write.
        QZCameraConfig.URL_MODE = (isReleaseMateria ? 3 : 1);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext());
        sp.edit().putBoolean(KEY_MATERIAL_CONTEXT, isReleaseMateria).apply();
    }
}
