/*
 * Static helpers around one SharedPreferences file named "data", fetched from the application
 * context on every call. Writes use apply, so they change memory at once and reach disk
 * asynchronously.
 */
package com.soldelix.tonot.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.soldelix.tonot.common.app.AppContext;

/**
 * 如果需要保存到sharedPreference的数据，在这里写一个函数
 */

public class AppPrefs {

    public static SharedPreferences getPrefs() {
        // The two mode flags are combined with a bitwise OR.
        return AppContext.getInstance().getAppContext().getSharedPreferences("data",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, @Nullable String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }
}
