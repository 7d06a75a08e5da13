/*
 * Turns a map of string report fields into an stWSMetaReportItem. The constructor drops
 * null-valued entries and stamps a "ts" field in epoch seconds.
 */
package com.tencent.oscar.report2;

import CALNEBEX.stWSMetaReportItem;

import com.tencent.component.utils.report.base.Reportable;
import com.tencent.oscar.base.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportEvent implements Reportable {

    public stWSMetaReportItem metaReportItem;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ReportEvent(Map<String, String> params) {
        if (params != null) {
            try {
                // Removing through the iterator avoids ConcurrentModificationException. It changes
                // the caller's own map.
                Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    if (entry.getValue() == null) {
                        iter.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("ReportEvent", e.toString());
            }
        } else {
            params = new HashMap<>();
        }
        // Overwrites any caller-supplied "ts". The value is whole seconds, so 12,345,678 ms
        // becomes "12345".
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        metaReportItem = new stWSMetaReportItem(params);
    }

}
