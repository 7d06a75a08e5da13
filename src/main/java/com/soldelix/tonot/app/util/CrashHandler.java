/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping the handler that
 * was there before. On a crash it logs the throwable and flushes the log. Because
 * flushLogsBeforeCrash always returns false, the earlier handler always gets the crash when one
 * existed; the process is killed directly only when there was none.
 */
package com.soldelix.tonot.app.util;

import com.winom.olog.AppLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    static CrashHandler instance;
    /**
     * Captured by init; null when no default handler was set.
     */
    Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The earlier handler is read before replacing it, so it can still be called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!flushLogsBeforeCrash(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    boolean flushLogsBeforeCrash(Throwable e) {
        // A null throwable skips logging entirely.
        if (e != null) {
            try {
                AppLogger.logThrowable("LogFlusherBeforeCrash", e);
                AppLogger.e("LogFlusherBeforeCrash", "crashing, finish write log");
                AppLogger.flush();
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
