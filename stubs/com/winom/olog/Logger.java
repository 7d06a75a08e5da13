/*
 * Every level method and alias ends in write, which runs String.format only when arguments are
 * given, so a message such as "50%" with no arguments prints as it is, while a format that does
 * not fit its arguments logs fmt followed by the argument list instead of throwing.
 */
package com.winom.olog;

import java.util.IllegalFormatException;

/**
 * Stand-in for the olog logging library (com.winom.olog, native libolog): formats the message
 * like String.format and writes it to android.util.Log. A Throwable as the last argument is
 * logged with its stack trace.
 */
public class Logger {

    public static void v(String tag, String fmt, Object... args) {
        write(android.util.Log.VERBOSE, tag, fmt, args);
    }

    public static void d(String tag, String fmt, Object... args) {
        write(android.util.Log.DEBUG, tag, fmt, args);
    }

    public static void i(String tag, String fmt, Object... args) {
        write(android.util.Log.INFO, tag, fmt, args);
    }

    public static void w(String tag, String fmt, Object... args) {
        write(android.util.Log.WARN, tag, fmt, args);
    }

    public static void e(String tag, String fmt, Object... args) {
        write(android.util.Log.ERROR, tag, fmt, args);
    }

    public static void log(String tag, String fmt, Object... args) {
        i(tag, fmt, args);
    }

    public static void logf(String tag, String fmt, Object... args) {
        i(tag, fmt, args);
    }

    public static void logFormat(String tag, String fmt, Object... args) {
        i(tag, fmt, args);
    }

    public static void info(String tag, String fmt, Object... args) {
        i(tag, fmt, args);
    }

    public static void infoFormat(String tag, String fmt, Object... args) {
        i(tag, fmt, args);
    }

    public static void warnFormat(String tag, String fmt, Object... args) {
        w(tag, fmt, args);
    }

    public static void error(String tag, String fmt, Object... args) {
        e(tag, fmt, args);
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        android.util.Log.e(tag, "", t);
    }

    public static void logThrowable(String tag, Throwable t) {
        printErrStackTrace(tag, t);
    }

    /** Log writes straight through, so there is nothing buffered to flush. */
    public static void flush() {
    }

    static void write(int level, String tag, String fmt, Object... args) {
        String msg = String.valueOf(fmt);
        Throwable t = null;
        if (args != null && args.length > 0) {
            if (args[args.length - 1] instanceof Throwable) {
                t = (Throwable) args[args.length - 1];
            }
            try {
                msg = String.format(msg, args);
            } catch (IllegalFormatException e) {
                msg = msg + " " + java.util.Arrays.toString(args);
            }
        }
        if (t != null) {
            msg = msg + "\n" + android.util.Log.getStackTraceString(t);
        }
        android.util.Log.println(level, String.valueOf(tag), msg);
    }
}
