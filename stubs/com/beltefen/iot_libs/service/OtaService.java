/*
 * Stand-in for the FOTA SDK's worker (com.beltefen.iot_libs, not served): "action_report" sends the
 * pending reports (there is no report server here, so they are dropped), "action_static_check_version"
 * asks the FOTA server for a newer version through b_2.
 */
package com.beltefen.iot_libs.service;

import com.beltefen.iot_libs.b_2;
import com.beltefen.iot_libs.d.h;
import com.beltefen.iot_libs.h.a_2;
import com.beltefen.log.LogUtil;

public class OtaService {
    public static void startAction(String action) {
        LogUtil.d("OtaService", "startAction " + action);
        if ("action_report".equals(action)) {
            a_2.putString("pending_report_count", "0");
        } else if ("action_static_check_version".equals(action)) {
            b_2.a(new com.beltefen.iot_libs.e.a_2() {
                @Override public void a(h romInfo) {
                    LogUtil.d("OtaService", "new version " + romInfo.versionName);
                }

                @Override public void q(int statusCode) {
                    LogUtil.d("OtaService", "check status " + statusCode);
                }
            });
        }
    }
}
