package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics: page and session statistics are only written to the log; no
 * report leaves the device.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /** Analytics set-up at launch; the stand-in only notes it. */
    public static void init(Context context) {
        Log.d(TAG, "analytics set up for " + context.getPackageName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end: " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause: " + context.getClass().getName());
    }
}
