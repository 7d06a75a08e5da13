/*
 * Sends a type 1 request to the system status module carrying the phone's current time and time
 * zone. The reply is read into a GlassSystemStatusEvent, which is broadcast locally under
 * "action.system.status" and returned. The call blocks for the reply, and a failed or unanswered
 * request throws BleException before anything is broadcast.
 */
package com.soldelix.tonot.sdk.sync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.TimeZone;
import java.util.concurrent.Callable;

public class QuerySystemStatusScene implements Callable<GlassSystemStatusEvent> {
    @Override
    public GlassSystemStatusEvent call() throws Exception {
        return querySystemStatus();
    }

    public GlassSystemStatusEvent querySystemStatus() throws BleException {
        Logger.info("SystemStatusScene", "request system status");

        SyncData req = new SyncData();
        req.putInt("type", 1);
        // Milliseconds since the epoch; the zone goes as its ID string.
        req.putLong("phone_time", System.currentTimeMillis());
        req.putString("phone_time_zone", TimeZone.getDefault().getID());
        req.putInt("all_properties", 1);

        SyncData result = SystemStatusModule.getInstance(GlassCore.getAppContext()).sendRequest(req);
        GlassSystemStatusEvent status = new GlassSystemStatusEvent();
        // Each event field is filled from the reply key named beside it, not from a key of the
        // same name; an absent "charging" counts as 0, giving false.
        status.screenOn = result.getInt("charging", 0) == 1;
        status.batteryLevel = result.getInt("batteryLevel");
        status.uptime = result.getLong("storageUsed");
        status.lastUpdateTime = result.getLong("storageTotal");
        status.errorCode = result.getInt("systemVolume");
        status.connected = result.getInt("mute_audio", 0) == 1;
        // An absent recording_duration gives -1.
        status.timestamp = result.getLong("recording_duration", -1L);

        Intent intent = new Intent("action.system.status");
        intent.putExtra("broadcast_data", status);
        LocalBroadcastManager.getInstance(GlassCore.getAppContext()).sendBroadcast(intent);

        return status;
    }
}
