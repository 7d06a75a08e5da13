/*
 * Asks the device for its system status through SystemStatusModule and maps the reply into an
 * AdvanceDeviceInfo. call only delegates to requestDeviceInfo, so the scene can be run as a
 * Callable.
 */
package com.soldelix.tonot.sdk.sync;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.SyncData;

import java.util.TimeZone;
import java.util.concurrent.Callable;

public class GetAdvanceDeviceInfoScene implements Callable<AdvanceDeviceInfo> {
    @Override
    public AdvanceDeviceInfo call() throws Exception {
        return requestDeviceInfo();
    }

    public AdvanceDeviceInfo requestDeviceInfo() throws Exception {
        Logger.info("GetAdvanceDeviceInfoScene", "request system status");
        SyncData systemStatusData = new SyncData();
        // Every requested status field is flagged with 1, and the phone's current time and time
        // zone ID travel with the request.
        systemStatusData.putInt("type", 1);
        systemStatusData.putLong("phone_time", System.currentTimeMillis());
        systemStatusData.putString("phone_time_zone", TimeZone.getDefault().getID());
        systemStatusData.putInt("mute_audio", 1);
        systemStatusData.putInt("systemVolume", 1);
        systemStatusData.putInt("video_mode", 1);
        systemStatusData.putInt("videoQuality", 1);
        SyncData syncData = SystemStatusModule.getInstance(GlassCore.getAppContext()).sendRequest(systemStatusData);
        AdvanceDeviceInfo advanceDeviceInfo = new AdvanceDeviceInfo();
        // systemVolume is read without a default, unlike the other fields. mute is true only when
        // the reply value equals 1, and quality falls back to "high" when absent.
        advanceDeviceInfo.systemVolume = syncData.getInt("systemVolume");
        advanceDeviceInfo.muteAudio = syncData.getInt("mute_audio", 0) == 1;
        advanceDeviceInfo.videoMode = syncData.getInt("video_mode", 0);
        advanceDeviceInfo.videoQuality = syncData.getString("videoQuality", "high");
        return advanceDeviceInfo;
    }
}
