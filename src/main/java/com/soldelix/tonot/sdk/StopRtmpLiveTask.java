package com.soldelix.tonot.sdk;

import com.soldelix.tonot.sdk.framework.MessageBundle;
import com.soldelix.tonot.sdk.module.PhotoModule;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.concurrent.Callable;

/**
 * 停止实时直播－TASK
 */
public class StopRtmpLiveTask implements Callable {
    @Override
    public Object call() throws Exception {
        // Returns a Boolean; a send failure is logged and yields false instead of an exception.
        return stopRtmpLive();
    }

    /**
     * 停止实施直播－接口
     *
     * @return 是否成功
     */
    public Boolean stopRtmpLive() throws Exception {
        MessageBundle bundle = new MessageBundle();
        bundle.putInt("type", 7);
        try {
            // Any exception from send is caught below, so callers see false rather than a throw.
            PhotoModule.getInstance().send(bundle);
        } catch (Exception e) {
            Logger.errorFormat("StopRtmpLiveScene", "stop rtmp live failed. " + e.getMessage());
            return false;
        }
        return true;
    }
}
