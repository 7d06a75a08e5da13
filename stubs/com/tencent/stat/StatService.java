// Stand-in for the MTA analytics SDK (com.tencent.stat): called members only; events go to the log.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        Log.i("StatService", "started for " + appKey + " (" + sdkVersion + ")");
        return true;
    }
}
