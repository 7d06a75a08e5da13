/*
 * Holds the six string fields that a device reports for firmware update, read by key from a
 * SyncData. It can test that all of them are present and format them for logs. VersionCheckTask
 * and CurrentVersionTask build one from each device reply and use its values only after isValid
 * passes.
 */
package com.soldelix.tonot.sdk.sync.fota;

import android.text.TextUtils;

import com.soldelix.tonot.sdk.framework.SyncData;

/**
 * device info from FOTA(firmware update)
 */
public class FotaDeviceInfo {
    public String mid;
    public String version;
    public String oem;
    public String model;
    public String platform;
    public String deviceType;

    /**
     * Each field is copied from the key of the same name with no checks here; judging the values
     * is left to isValid.
     */
    public FotaDeviceInfo(SyncData data) {
        mid = data.getString("mid");
        version = data.getString("version");
        oem = data.getString("oem");
        model = data.getString("model");
        platform = data.getString("platform");
        deviceType = data.getString("deviceType");
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a single absent or blank field makes the
     * whole record invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mid) && !TextUtils.isEmpty(version)
                && !TextUtils.isEmpty(oem) && !TextUtils.isEmpty(model)
                && !TextUtils.isEmpty(platform) && !TextUtils.isEmpty(deviceType);
    }

    @Override
    public String toString() {
        // A null field prints as "null", and the last entry ends with a period instead of a comma.
        StringBuilder sb = new StringBuilder();
        sb.append("mid").append(":").append(mid).append(", ");
        sb.append("version").append(":").append(version).append(", ");
        sb.append("oem").append(":").append(oem).append(", ");
        sb.append("model").append(":").append(model).append(", ");
        sb.append("platform").append(":").append(platform).append(", ");
        sb.append("deviceType").append(":").append(deviceType).append(".");
        return sb.toString();
    }
}
