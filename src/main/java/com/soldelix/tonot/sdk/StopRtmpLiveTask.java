/*
 * Stops a live stream by sending a SyncData with type 7 through the PhotoSyncModule singleton and
 * reports success as a Boolean; call only delegates, so the task can run as a Callable.
 */
package com.soldelix.tonot.sdk;

import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.sync.PhotoSyncModule;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.concurrent.Callable;

/**
 * 停止实时直播－TASK
 */
public class StopRtmpLiveTask implements Callable {
    @Override
    public Object call() throws Exception {
        return stopRtmpLive();
    }

    /**
     * 停止实施直播－接口
     *
     * @return 是否成功
     */
    public Boolean stopRtmpLive() throws Exception {
        SyncData bundle = new SyncData();
        bundle.putInt("type", 7);
        try {
            PhotoSyncModule.getInstance().send(bundle);
        } catch (Exception e) {
            Logger.error("StopRtmpLiveScene", "stop rtmp live failed. " + e.getMessage());
            return false;
        }
        return true;
    }
}
