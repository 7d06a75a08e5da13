/*
 * Formats log messages and hands each one, with a tag and a level from 0 (verbose) to 4 (error),
 * to a single replaceable Printer. The default printer discards everything, so no output appears
 * until setPrinter installs another. The varargs overloads format first and then call the
 * two-argument methods, which are the only ones that reach the printer. The short names i, d and e
 * forward to the longer ones.
 */
package com.soldelix.tonot.sdk.util;

import android.util.Log;

import java.util.Locale;

public class Logger {

    public interface Printer {
        void print(int level, String tag, String content);
    }

    /**
     * Default sink that drops every message, whatever its level.
     */
    static class NullPrinter implements Printer {

        public void print(int level, String tag, String content) {
            //ignore
        }
    }


    /**
     * Levels rise with severity, so a Printer can filter with a comparison such as level >=
     * LEVEL_WARN.
     */
    static public final int LEVEL_VERBOSE = 0;
    static public final int LEVEL_DEBUG = 1;
    static public final int LEVEL_INFO = 2;
    static public final int LEVEL_WARN = 3;
    static public final int LEVEL_ERROR = 4;

    /**
     * Static and shared by every caller. Setting it to null makes every later log call throw
     * NullPointerException.
     */
    static public Printer printer = new NullPrinter();

    static public void setPrinter(Printer printer) {
        Logger.printer = printer;
    }

    static public void verbose(final String tag, final String msg) {
        printer.print(LEVEL_VERBOSE, tag, msg);
    }

    static public void debug(final String tag, final String msg) {
        printer.print(LEVEL_DEBUG, tag, msg);
    }

    static public void info(final String tag, final String msg) {
        printer.print(LEVEL_INFO, tag, msg);
    }

    static public void warn(final String tag, final String msg) {
        printer.print(LEVEL_WARN, tag, msg);
    }

    static public void error(final String tag, final String msg) {
        printer.print(LEVEL_ERROR, tag, msg);
    }

    static public void error(final String tag, final String msg,
                             final Throwable tr) {
        // The stack trace is appended after a newline; Log.getStackTraceString returns an empty
        // string for a null throwable.
        error(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    static public void verbose(final String tag, final String msg,
                               final Object... args) {
        // Only verbose formats with Locale.ENGLISH; the other varargs methods use the default
        // locale. For example, %.1f of 1.5 prints "1.5" here but can print "1,5" in debug under a
        // German locale.
        verbose(tag, String.format(Locale.ENGLISH, msg, args));
    }

    static public void debug(final String tag, final String msg,
                             final Object... args) {
        debug(tag, String.format(msg, args));
    }

    static public void info(final String tag, final String msg,
                            final Object... args) {
        info(tag, String.format(msg, args));
    }

    static public void warn(final String tag, final String msg,
                            final Object... args) {
        warn(tag, String.format(msg, args));
    }

    static public void error(final String tag, final String msg,
                             final Object... args) {
        error(tag, String.format(msg, args));
    }

    /**
     * i and d always go through String.format, even with no arguments, so a literal percent sign
     * in msg must be written as %%.
     */
    static public void i(final String tag, final String msg, final Object... args) {
        info(tag, msg, args);
    }

    static public void d(final String tag, final String msg, final Object... args) {
        debug(tag, msg, args);
    }

    /**
     * Because the third parameter is a Throwable, this resolves to the overload that appends the
     * stack trace, not to the varargs one.
     */
    static public void e(final String tag, final String msg, final Throwable tr) {
        error(tag, msg, tr);
    }
}
