/* Stand-in for the FOTA SDK's typed settings (com.beltefen.iot_libs, not served): kept in its settings store h.a_2. */
package com.beltefen.iot_libs.prefs;

import com.beltefen.iot_libs.h.a_2;

public class PreferenceStore {
    public static boolean getBoolean(String key, boolean def) {
        return Boolean.parseBoolean(a_2.getString(key, String.valueOf(def)));
    }

    public static long getLong(String key, long def) {
        return Long.parseLong(a_2.getString(key, String.valueOf(def)));
    }

    public static void putLong(String key, long value) {
        a_2.putString(key, String.valueOf(value));
    }
}
