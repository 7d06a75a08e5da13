// Stand-in for the MTA analytics SDK (com.tencent.stat): called members only; events go to the log.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;
    private static int sendPeriodMinutes;
    private static boolean smartReporting;

    public static void setStatSendStrategy(StatReportStrategy s) { strategy = s; }
    public static void setSendPeriodMinutes(int minutes) { sendPeriodMinutes = minutes; }
    public static void setEnableSmartReporting(boolean on) { smartReporting = on; }

    /** The user id events carry, kept in the app's preferences. */
    public static String getCustomUserId(Context context) {
        return context.getSharedPreferences("mta_stat", Context.MODE_PRIVATE).getString("custom_user_id", null);
    }

    public static void setCustomUserId(Context context, String id) {
        context.getSharedPreferences("mta_stat", Context.MODE_PRIVATE).edit().putString("custom_user_id", id).apply();
    }
}
