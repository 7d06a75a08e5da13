/*
 * Thin wrappers over android.util.Log: the two level checks ask Log.isLoggable about the fixed tag
 * "network", while d, i, w and e write under whatever tag the caller passes and never consult
 * those checks themselves.
 */
package com.tencent.component.network.module.log;

import android.util.Log;

/** Log of the network module, through android.util.Log and its loggable levels. */
public final class Logger {
    private static final String TAG = "network";

    private Logger() {
    }

    public static boolean isDebugEnable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isInfoEnable() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
