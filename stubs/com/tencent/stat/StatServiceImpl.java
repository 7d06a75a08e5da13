// Stand-in for the MTA analytics SDK (com.tencent.stat): events and settings are kept in memory and
// written to the log; nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatServiceImpl {
    private static final List<String> events = new ArrayList<>();

    public static synchronized void trackCustomKVEvent(Context context, String event, Properties properties, Object config) {
        String line = event + " " + (properties == null ? "{}" : properties.toString());
        events.add(line);
        Log.i("MTA", line);
    }

    /** The events tracked so far. */
    public static synchronized List<String> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
