package com.tencent.xffects.effects;

import com.tencent.xffects.base.XffectsLog;

/**
 * Thin printf-style wrapper over XffectsLog. The level constants carry the same values as
 * android.util.Log, from VERBOSE 2 to ASSERT 7.
 */
public class ARLog {
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public static final int VERBOSE = 2;
    public static final int WARN = 5;

    /**
     * Always true and ignores its argument, so every method below logs regardless of level.
     */
    public static final boolean isLoggable(int level) {
        return true;
    }

    /**
     * String.format runs before XffectsLog is reached, so a format that does not match args throws here.
     */
    public static final void v(String tag, String format, Object... args) {
        if (isLoggable(DEBUG)) {
            XffectsLog.v(tag, String.format(format, args));
        }
    }

    public static final void d(String tag, String format, Object... args) {
        if (isLoggable(DEBUG)) {
            XffectsLog.d(tag, String.format(format, args));
        }
    }

    /**
     * The level argument is not used. A null message is dropped instead of being passed to XffectsLog.
     */
    public static final void debug(int level, String tag, String message) {
        if (isLoggable(DEBUG) && message != null) {
            XffectsLog.d(tag, message);
        }
    }

    public static final void i(String tag, String format, Object... args) {
        if (isLoggable(DEBUG)) {
            XffectsLog.i(tag, String.format(format, args));
        }
    }

    public static final void w(String tag, String format, Object... args) {
        if (isLoggable(DEBUG)) {
            XffectsLog.w(tag, String.format(format, args));
        }
    }

    public static final void e(String tag, String format, Object... args) {
        if (isLoggable(DEBUG)) {
            XffectsLog.e(tag, String.format(format, args));
        }
    }
}
