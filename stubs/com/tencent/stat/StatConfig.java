// Stand-in for the MTA analytics SDK (com.tencent.stat): events and settings are kept in memory and
// written to the log; nothing is sent.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;
    private static int periodMinutes;
    private static boolean smartReporting;
    private static String customUserId;

    public static void setStatSendStrategy(StatReportStrategy s) { strategy = s; }
    public static StatReportStrategy getStatSendStrategy() { return strategy; }
    public static void setSendPeriodMinutes(int minutes) { periodMinutes = minutes; }
    public static void setEnableSmartReporting(boolean enable) { smartReporting = enable; }
    public static String getCustomUserId(Context context) { return customUserId; }
    public static void setCustomUserId(Context context, String id) { customUserId = id; }
}
