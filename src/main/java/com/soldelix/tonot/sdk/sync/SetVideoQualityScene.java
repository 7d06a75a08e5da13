/*
 * Sends a type 5 request to the photo module with a quality name chosen from a level. It returns
 * true on any reply and false, after logging, on BleException.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.concurrent.Callable;

public class SetVideoQualityScene implements Callable<Boolean> {
    private String videoQuality;

    @Override
    public Boolean call() throws Exception {
        return execute();
    }

    public SetVideoQualityScene(int qualityLevel) {
        // Level 0 maps to "high" and 1 to "1080p"; any other level leaves videoQuality null, and
        // execute passes that null to putString.
        switch (qualityLevel) {
            case 0:
                videoQuality = "high";
                break;
            case 1:
                videoQuality = "1080p";
                break;
            default:
                break;
        }
    }

    public Boolean execute() throws Exception {
        SyncData data = new SyncData();
        data.putInt("type", 5);
        data.putString("videoQuality", videoQuality);
        try {
            PhotoSyncModule.getInstance().sendRequest(data);
            return true;
        } catch (BleException ex) {
            Logger.error("SetVideoQualityScene", "set video quality failed. ", ex);
        }
        return false;
    }
}
