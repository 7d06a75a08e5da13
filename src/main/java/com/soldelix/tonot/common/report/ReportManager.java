package com.soldelix.tonot.common.report;

import android.util.Log;

/**
 * Errors and figures of the gallery's media import. Nothing is sent anywhere: each report is
 * written to the log.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    public enum ErrorType {
        BLUETOOTH_DISCONNECTED, NETWORK_ERROR, ALL_FILE_REPEATED, OTHER_ERROR
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(ErrorType type) {
        Log.i(TAG, "import error: " + type);
    }

    public void reportFile(String path, long creationTime, long fileSize) {
        Log.i(TAG, "imported " + path + ", created " + creationTime + ", " + fileSize + " bytes");
    }

    public void reportSyncDuration(long startTime, long endTime) {
        Log.i(TAG, "import duration: " + (endTime - startTime) + " ms");
    }
}
