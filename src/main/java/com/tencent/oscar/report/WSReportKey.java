/*
 * Defines shared string keys as public constants, grouped by topic with blank lines; the class has
 * no methods or instance state, so callers just reference these names instead of repeating the
 * literals.
 */
package com.tencent.oscar.report;

public class WSReportKey {

    /**
     * Each value is a compile-time constant, so Java inlines it into any code that uses it, and
     * changing a value means recompiling those callers too.
     */
    public static final String KEY_QUA = "qua";
    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_ELEMENT_ID = "element_id";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_EVENT_INDEX = "event_index";

    public static final String KEY_DEVICE_MODEL = "device_model";
    public static final String KEY_DEVICE_OS_VER = "device_os_ver";

    public static final String KEY_CLIENT_TIME = "client_time";

    public static final String KEY_STATE = "state";
    public static final String KEY_APP_CPU = "app_cpu";
    public static final String KEY_SYSTEM_TOTAL_CPU = "system_total_cpu";

    public static final String KEY_NETWORK_TYPE = "network_type";
    public static final String KEY_TIME_COST = "time_cost";

    public static final String KEY_URL = "url";
    public static final String KEY_BITRATE = "bitrate";
    public static final String KEY_TYPE = "type";

    public static final String KEY_SERVER_IP = "server_ip";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_RATE = "rate";


    /**
     * This key is written "appid" with no underscore, unlike the other multi-word keys, so it has
     * to be matched exactly as spelled.
     */
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_FEED_ID = "feed_id";
    public static final String KEY_ATTACH_INFO = "attach_info";
    public static final String KEY_REFER = "refer";
    public static final String KEY_HOST_ID = "host_id";

    public static final String KEY_CLIENT_IP = "client_ip";
    public static final String KEY_RET_CODE = "ret_code";


    public static final String KEY_CLARITY = "clarity";
    public static final String KEY_FPS = "fps";

    public static final String KEY_FILE_SIZE = "file_size";

    public static final String KEY_REDIRECT_TIMES = "redirect_times";
    /**
     * All values in the class are distinct, so any new key must not repeat an existing string.
     */
    public static final String KEY_TIMES = "times";
}
