/*
 * A lazily created, process-wide module named "systemstatus" that carries the status and volume
 * scenes' requests through SequenceSyncModule. It also listens for messages the glasses send on
 * their own and rebroadcasts types 15 and 16 locally as recording-start and recording-stop
 * actions.
 */
package com.soldelix.tonot.sdk.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

public class SystemStatusModule extends SequenceSyncModule {
    @SuppressLint("StaticFieldLeak")
    private static SystemStatusModule instance;

    public static SystemStatusModule getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is the one kept; contexts passed later are ignored.
            instance = new SystemStatusModule(context);
        }

        return instance;
    }

    public SystemStatusModule(Context context) {
        super("systemstatus", context);
    }

    @Override
    protected void onDataReceived(SyncData res) {
        // The superclass runs first so a waiting request gets its reply; after that every message,
        // reply or not, is checked for the two recording types.
        super.onDataReceived(res);
        int mType = res.getInt("type");

        Logger.info("SystemStatusModule", "onRetrive request type: %d", mType);

        Intent intent;
        switch (mType) {
            case 15:
                intent = new Intent("action.appstatus.recording.start");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                break;
            case 16:
                intent = new Intent("action.appstatus.recording.stop");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                break;
            default:
                break;
        }
    }
}
