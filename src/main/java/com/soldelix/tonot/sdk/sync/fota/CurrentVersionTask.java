/*
 * Asks the connected device once for its current firmware version. It sends a type 1 request
 * through the shared UpdateModule and waits for the reply from sendRequest. It returns the
 * reported version only when every field of the reply is filled in, and null otherwise.
 */
package com.soldelix.tonot.sdk.sync.fota;

import android.os.SystemClock;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.concurrent.Callable;

public class CurrentVersionTask implements Callable<String> {
    @Override
    public String call() throws Exception {
        return requestCurrentVersion();
    }

    /**
     * 获取当前Fota版本
     */
    public String requestCurrentVersion() throws BleException {
        Logger.info("CurrentVersionScene", "request current version");
        SyncData request = new SyncData();
        // The uptime in milliseconds goes along as the checkId, but this path reads the reply
        // straight from sendRequest and never compares the id.
        request.putString("checkId", String.valueOf(SystemClock.uptimeMillis()));
        request.putInt("type", 1);
        SyncData response = UpdateModule.getInstance(GlassCore.getAppContext()).sendRequest(request);
        FotaDeviceInfo deviceInfo = new FotaDeviceInfo(response);
        // A reply that lacks any one of the six fields counts as no answer, so callers get null
        // rather than a partial version.
        String ret = deviceInfo.isValid() ? deviceInfo.version : null;
        if (ret != null) {
            Logger.info("CurrentVersionScene", "current version is %s", deviceInfo.version);
        }
        return ret;
    }
}
