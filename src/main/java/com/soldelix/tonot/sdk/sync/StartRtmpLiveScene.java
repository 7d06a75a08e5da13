/*
 * Asks the photo module, with a type 6 request, to start pushing live video to an RTMP address,
 * and returns the reply's errorCode. Any exception is logged and returns -1, as does a reply
 * without errorCode, so -1 alone doesn't tell the two cases apart.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.Locale;
import java.util.concurrent.Callable;

public class StartRtmpLiveScene implements Callable<Integer> {
    private final String rtmpUrl;

    public StartRtmpLiveScene(String host, int port) {
        rtmpUrl = String.format(Locale.ENGLISH, "rtmp://%s:%d/live/tonot-resolution:912-videoBitRate:2000000", host, port);
        Logger.info("StartRtmpLiveScene", "call start live url: %s", rtmpUrl);
    }

    /** Takes the whole push address, as the older live screen (glassmanage/LiveDisplayFragment) builds it. */
    public StartRtmpLiveScene(String url) {
        rtmpUrl = url;
    }

    @Override
    public Integer call() throws Exception {
        return execute();
    }

    public Integer execute() throws Exception {
        SyncData data = new SyncData();
        data.putInt("type", 6);
        data.putString("rtmp_live_url", rtmpUrl);

        try {
            SyncData res = PhotoSyncModule.getInstance().sendRequest(data);
            return res.getInt("errorCode", -1);
        } catch (Exception ex) {
            Logger.error("StartRtmpLiveScene", "start rtmp live failed. ", ex);
        }
        return -1;
    }
}
