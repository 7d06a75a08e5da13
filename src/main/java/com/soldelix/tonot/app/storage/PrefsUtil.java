/*
 * Static helpers that read and write string and boolean values in one shared-preferences file
 * named "data", looked up afresh from the application context on each call.
 */
package com.soldelix.tonot.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldelix.tonot.common.app.AppContext;

public class PrefsUtil {

    public static SharedPreferences getPreferences() {
        Context appContext = AppContext.getInstance().getAppContext();
        // MODE_MULTI_PROCESS makes the platform recheck the file when it is fetched, so writes
        // from other processes can be seen.
        return appContext.getSharedPreferences("data", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
