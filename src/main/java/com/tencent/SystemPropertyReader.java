/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties class through
 * reflection. Each read runs init, which looks up the class and its two static getters and keeps
 * them in static fields. Failures are logged, and the reader then returns null or the caller's
 * default.
 */
package com.tencent;

import com.tencent.oscar.base.utils.Logger;

import java.lang.reflect.Method;

/**
 * 通过反射读取 android.os.SystemProperties
 */
public class SystemPropertyReader {
    private static Class<?> systemPropertiesClass = null;
    private static Method getStringMethod = null;
    private static Method getIntMethod = null;

    public static String get(String key) {
        String value;
        init();
        try {
            // The getter is static, so the receiver argument to invoke is ignored; if init failed,
            // the method is null and the resulting exception falls into the catch.
            value = (String) getStringMethod.invoke(systemPropertiesClass, key);
        } catch (Exception e) {
            value = null;
            Logger.e(e);
        }
        return value;
    }

    public static int getInt(String key, int defValue) {
        int value;
        init();
        try {
            // The boxed result is unboxed here; any reflection failure returns defValue instead.
            value = (Integer) getIntMethod.invoke(systemPropertiesClass, key, defValue);
        } catch (Exception e) {
            value = defValue;
            Logger.e(e);
        }
        return value;
    }

    private static void init() {
        try {
            // The lookup is skipped once the class is found. If Class.forName fails, the lookup is
            // retried on every call. If only a method lookup fails, the class is kept and that
            // method stays null.
            if (null == systemPropertiesClass) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getStringMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
