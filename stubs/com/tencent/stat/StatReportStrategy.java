// Stand-in for the MTA analytics SDK (com.tencent.stat): events and settings are kept in memory and
// written to the log; nothing is sent.
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, ONLY_WIFI, BATCH, APP_LAUNCH, DEVELOPER, PERIOD, ONLY_WIFI_NO_CACHE
}
