package com.tencent.component.utils;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    /** False when either string is null. */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }
}
