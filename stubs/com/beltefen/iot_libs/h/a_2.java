/*
 * Stand-in for the FOTA SDK (com.beltefen.iot_libs, not served): its settings store. Keeps the
 * device registration and the FOTA server address in the app's shared preferences.
 */
package com.beltefen.iot_libs.h;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    /** Key of the registered device id. */
    public static final String gl = "deviceId";
    /** Key of the FOTA server address; the start and the tests point it at 127.0.0.1. */
    public static final String SERVER = "fota_server_url";
    private static SharedPreferences prefs;

    public static void y(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fota_sdk", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }
}
