// Stand-in for the internal "common" library's event names (com.tencent.common.eventCenter).
package com.tencent.common.eventCenter;

public class EventConstant {
    /** Events of the remote config. */
    public static class Config {
        public static final String EVENT_SOURCE_NAME = "config";
    }
}
