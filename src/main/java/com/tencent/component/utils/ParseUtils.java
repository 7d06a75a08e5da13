/*
 * Parses decimal text to int, long or float, returning the given default for null, empty or
 * malformed input instead of throwing.
 */
package com.tencent.component.utils;

import android.text.TextUtils;

public final class ParseUtils {

    public static int parseInt(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Out-of-range text fails too: "3000000000" overflows int, throws
                // NumberFormatException and yields the default, as does "12x".
                defaultValue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public static long parseLong(String value, long defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultValue = Long.parseLong(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }

    public static float parseFloat(String value, float defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            try {
                defaultValue = Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }
        }
        return defaultValue;
    }
}
