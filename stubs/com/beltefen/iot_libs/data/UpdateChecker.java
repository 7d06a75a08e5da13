/* Stand-in for the FOTA SDK's report queue (com.beltefen.iot_libs, not served): counts reports not yet sent. */
package com.beltefen.iot_libs.data;

import android.content.Context;

import com.beltefen.iot_libs.h.a_2;

public class UpdateChecker {
    private static final String PENDING = "pending_report_count";
    private static UpdateChecker instance;

    public static synchronized UpdateChecker getInstance(Context context) {
        if (instance == null) {
            a_2.y(context);
            instance = new UpdateChecker();
        }
        return instance;
    }

    public int getPendingCount() {
        return Integer.parseInt(a_2.getString(PENDING, "0"));
    }

    public void setPendingCount(int count) {
        a_2.putString(PENDING, String.valueOf(count));
    }
}
