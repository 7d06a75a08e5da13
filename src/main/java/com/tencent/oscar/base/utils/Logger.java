/*
 * Forwards each level to android.util.Log under a caller's tag. The varargs overloads pass the
 * message through fmt first, while the Throwable overloads hand message and stack trace straight
 * to Log.
 */
package com.tencent.oscar.base.utils;

import android.util.Log;

/** The editor's log: tag, message (with optional format arguments) and throwable, written to android.util.Log. */
public class Logger {
    /**
     * A null message becomes the text "null". With no arguments the message is returned
     * unformatted, so stray % signs can't throw. A format error falls back to the raw text, e.g.
     * fmt("%d", "x") returns "%d".
     */
    private static String fmt(String msg, Object... args) {
        if (msg == null) return "null";
        if (args == null || args.length == 0) return msg;
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void v(String tag, String msg, Object... args) { Log.v(tag, fmt(msg, args)); }
    public static void d(String tag, String msg, Object... args) { Log.d(tag, fmt(msg, args)); }
    public static void i(String tag, String msg, Object... args) { Log.i(tag, fmt(msg, args)); }
    public static void w(String tag, String msg, Object... args) { Log.w(tag, fmt(msg, args)); }
    public static void e(String tag, String msg, Object... args) { Log.e(tag, fmt(msg, args)); }

    /**
     * A call whose third argument is a Throwable binds here, not to the varargs form, because Java
     * prefers fixed-arity matches; the stack trace is kept.
     */
    public static void v(String tag, String msg, Throwable t) { Log.v(tag, msg, t); }
    public static void d(String tag, String msg, Throwable t) { Log.d(tag, msg, t); }
    public static void i(String tag, String msg, Throwable t) { Log.i(tag, msg, t); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    public static void w(String tag, Throwable t) { Log.w(tag, t); }
    /**
     * The message is the throwable's toString; String.valueOf turns a null throwable into "null"
     * instead of throwing.
     */
    public static void e(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
    public static void e(Throwable t) { Log.e("Logger", String.valueOf(t), t); }
}
