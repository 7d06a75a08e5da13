// Stand-in for the MTA analytics SDK (com.tencent.stat): events and settings are kept in memory and
// written to the log; nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static String appKey;

    public static boolean startStatService(Context context, String key, String sdkVersion) {
        appKey = key;
        Log.i("MTA", "started for " + key + " sdk " + sdkVersion);
        return true;
    }

    public static String getAppKey() {
        return appKey;
    }
}
