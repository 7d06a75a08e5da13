// Stand-in for the MTA analytics SDK (com.tencent.stat): called members only; events go to the log.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatServiceImpl {
    public static void trackCustomKVEvent(Context context, String event, Properties properties, Object specifics) {
        Log.i("StatService", event + " " + properties);
    }
}
