/*
 * Debug-only logging that forwards to the LogAdapter registered in AppEnvironment, prefixing each
 * line with the thread name and the calling file, line and method. Nothing is built or sent unless
 * the adapter reports debug as enabled. The two-argument levels find the caller at a fixed stack
 * depth, while the Throwable overloads format the message with their arguments and locate the
 * caller by matching the tag against class names.
 */
package com.tencent.ptu.xffects.common;

import android.content.res.Configuration;
import android.util.LruCache;

public class DebugLogger {
    private static final Configuration configuration = new Configuration();

    /**
     * Throws NullPointerException if AppEnvironment.setup has not run.
     */
    private static boolean isDebugOn() {
        return AppEnvironment.getAdapter().isDebugEnable();
    }

    public static void v(String tag, String message) {
        if (isDebugOn()) {
            // A fixed depth is read, so it depends on how many frames sit above this call. Routing
            // through a wrapper such as verbose, or adding another layer, changes which frame is
            // reported.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String clientInfo = "(" + Thread.currentThread().getName() + ")" + caller.getFileName() +
                    "(" + caller.getLineNumber() + ") " + caller.getMethodName();
            String log = clientInfo + ": " + message;
            AppEnvironment.getAdapter().v(tag, log);
        }
    }

    public static void i(String tag, String message) {
        if (isDebugOn()) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String clientInfo = "(" + Thread.currentThread().getName() + ")" + caller.getFileName() +
                    "(" + caller.getLineNumber() + ") " + caller.getMethodName();
            String log = clientInfo + ": " + message;
            AppEnvironment.getAdapter().i(tag, log);
        }
    }

    /**
     * Unlike the two-argument form, the prefix comes from callerPrefix, so the tag should be a
     * suffix of the caller's class name for the location to appear.
     */
    public static void i(String tag, String message, Throwable tr, Object... args) {
        if (isDebugOn()) {
            String log = formatMessage(tag, message, args);
            AppEnvironment.getAdapter().i(tag, log, tr);
        }
    }

    public static void d(String tag, String message) {
        if (isDebugOn()) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String clientInfo = "(" + Thread.currentThread().getName() + ")" + caller.getFileName() +
                    "(" + caller.getLineNumber() + ") " + caller.getMethodName();
            String log = clientInfo + ": " + message;
            AppEnvironment.getAdapter().d(tag, log);
        }
    }

    public static void w(String tag, String message) {
        if (isDebugOn()) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String clientInfo = "(" + Thread.currentThread().getName() + ")" + caller.getFileName() +
                    "(" + caller.getLineNumber() + ") " + caller.getMethodName();
            String log = clientInfo + ": " + message;
            AppEnvironment.getAdapter().w(tag, log);
        }
    }

    /**
     * Uses an empty tag, and a Throwable without a message logs the text "null".
     */
    public static void e(Throwable e) {
        e("", e.getMessage());
    }

    public static void e(String tag, String message) {
        if (isDebugOn()) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String clientInfo = "(" + Thread.currentThread().getName() + ")" + caller.getFileName() +
                    "(" + caller.getLineNumber() + ") " + caller.getMethodName();
            String log = clientInfo + ": " + message;
            AppEnvironment.getAdapter().e(tag, log);
        }
    }

    public static void e(String tag, String message, Throwable tr, Object... args) {
        if (isDebugOn()) {
            String log = formatMessage(tag, message, args);
            AppEnvironment.getAdapter().e(tag, log, tr);
        }
    }

    // The long names callers use for the same levels.
    public static void verbose(String tag, String message) {
        v(tag, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void info(String tag, String message, Throwable tr) {
        // An empty varargs array is passed, so the message still goes through String.format and
        // any '%' in it is interpreted.
        i(tag, message, tr);
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        e(tag, message, tr);
    }

    private static String formatMessage(String tag, String message, Object... args) {
        if (args != null) {
            try {
                // A bad pattern or mismatched arguments throw inside format; the exception is
                // swallowed and the raw message is logged unchanged.
                message = String.format(configuration.locale, message, args);
            } catch (Exception e) {
            }
        }
        return callerPrefix(tag) + message;
    }

    private static String callerPrefix(String cls) {
        StackTraceElement[] elems = Thread.currentThread().getStackTrace();
        if (elems != null) {
            for (StackTraceElement elem : elems) {
                // Returns the first non-native frame outside Thread whose class name ends with
                // cls. An empty cls matches the first such frame.
                if (!elem.isNativeMethod() && !elem.getClassName().equals(Thread.class.getName()) &&
                        elem.getClassName().endsWith(cls)) {
                    return "(" + Thread.currentThread().getName() + ")" + elem.getFileName() + "(" +
                            elem.getLineNumber() + ") " + elem.getMethodName() + ": ";
                }
            }
        }
        // No match yields no prefix, and the message is logged bare.
        return "";
    }

    private static LruCache<String, Long> recentLogTimes = new LruCache<>(1000);
}
