package com.tencent.oscar.report;

import org.json.JSONObject;

import java.util.Map;

/** Holds the reporter the editor's results go to; set at start-up by ReporterInitStep. */
public class WSReporterProxy {
    private static IWSReporter reporter;

    public static void set(IWSReporter r) {
        reporter = r;
    }

    public static IWSReporter g() {
        return reporter != null ? reporter : WSReporter.getInstance();
    }

    public static IWSReporter getInstance() {
        return g();
    }

    /** The edit parameters of a report as a JSON object text. */
    public static String getAttachJsonString(Map<String, String> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }

    public static String getAttachJsonString(String serviceTag) {
        try {
            return new JSONObject().put("service_tag", serviceTag).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
