/*
 * Sends a type 4 request with the given videoMode to the photo module and returns true on any
 * reply. It returns false after logging when sendRequest throws BleException, while other
 * exceptions reach the caller.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.concurrent.Callable;

public class ShootModeScene implements Callable<Boolean> {
    private int videoMode;
    public ShootModeScene(int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public Boolean call() throws Exception {
        return execute();
    }

    public Boolean execute() throws Exception {
        SyncData data = new SyncData();
        data.putInt("type", 4);
        data.putInt("videoMode", videoMode);

        try {
            PhotoSyncModule.getInstance().sendRequest(data);
            return true;
        } catch (BleException ex) {
            Logger.error("ShootModeScene", "block send failed. ", ex);
        }

        return false;
    }
}
