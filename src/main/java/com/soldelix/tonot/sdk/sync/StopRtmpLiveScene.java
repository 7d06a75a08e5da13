/*
 * Sends a type 7 request to the photo module to stop the live push, returning true once any reply
 * comes and false when any exception is thrown. The log keeps only the exception's message.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.concurrent.Callable;

public class StopRtmpLiveScene implements Callable<Boolean> {
    @Override
    public Boolean call() throws Exception {
        return execute();
    }

    public Boolean execute() throws Exception {
        SyncData data = new SyncData();
        data.putInt("type", 7);

        try {
            PhotoSyncModule.getInstance().sendRequest(data);
            return true;
        } catch (Exception ex) {
            Logger.error("StopRtmpLiveScene", "stop rtmp live failed. " + ex.getMessage());
        }

        return false;
    }
}
