package com.soldelix.tonot.common.report;

import android.util.Log;

/**
 * Usage figures of the glasses link and the media import. Nothing is sent anywhere: each figure is
 * written to the log.
 */
public class SyncReporter {
    private static final String TAG = "SyncReporter";
    private static final SyncReporter INSTANCE = new SyncReporter();

    public enum ReportReason {
        ALL_FILE_REPEATED, OTHER_ERROR
    }

    public static SyncReporter getInstance() {
        return INSTANCE;
    }

    /** How long the glasses stayed connected, in milliseconds. */
    public void reportConnectDuration(long startTime, long endTime) {
        Log.i(TAG, "connect duration: " + (endTime - startTime) + " ms");
    }

    public void reportSyncDuration(long startTime, long endTime) {
        Log.i(TAG, "sync duration: " + (endTime - startTime) + " ms");
    }

    public void reportFailure(ReportReason reason) {
        Log.i(TAG, "sync failed: " + reason);
    }

    public void reportMediaSynced(int mediaType, long creationTime, long fileSize) {
        Log.i(TAG, "media synced: type " + mediaType + ", created " + creationTime + ", " + fileSize + " bytes");
    }
}
