// Stand-in for the MTA analytics SDK (com.tencent.stat): called members only; events go to the log.
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, PERIOD, APP_LAUNCH, ONLY_WIFI
}
