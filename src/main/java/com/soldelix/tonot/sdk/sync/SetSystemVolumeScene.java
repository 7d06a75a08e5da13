/*
 * Sends a type 3 request carrying systemVolume to the system status module and returns true once
 * any reply comes. A BleException is logged and gives false, and any other exception reaches the
 * caller.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.concurrent.Callable;

public class SetSystemVolumeScene implements Callable<Boolean> {
    private int systemVolume;

    @Override
    public Boolean call() throws Exception {
        return execute();
    }

    public SetSystemVolumeScene(int systemVolume) {
        this.systemVolume = systemVolume;
    }

    public Boolean execute() throws Exception {
        SyncData req = new SyncData();
        req.putInt("type", 3);
        req.putInt("systemVolume", systemVolume);

        try {
            // Only the arrival of a reply matters; its content is not read.
            SystemStatusModule.getInstance(GlassCore.getAppContext()).sendRequest(req);
            return true;
        } catch (BleException ex) {
            Logger.error("SetSystemVolumeScene", "set volume failed. ", ex);
        }

        return false;
    }
}
