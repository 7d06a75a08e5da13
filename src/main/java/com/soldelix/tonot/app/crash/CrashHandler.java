/*
 * Installs a process-wide handler for uncaught exceptions that logs the throwable's stack trace
 * and flushes the log, then either hands the crash to the handler that was installed before it or,
 * if none was saved, kills the process.
 */
package com.soldelix.tonot.app.crash;

import com.winom.olog.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler previousHandler;

    static CrashHandler instance = null;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private CrashHandler() {

    }
    
    /**
     * Call once; a second call would save this instance as its own previous handler, so a crash
     * would forward back into itself.
     */
    public void init() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable Ex) {
        boolean logOk = logCrash(Ex);
        // logCrash returns false on every path, so the saved handler runs whenever one exists.
        if (logOk || previousHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            previousHandler.uncaughtException(thread, Ex);
        }
    }

    boolean logCrash(Throwable Ex) {
        if (Ex != null) {
            try {
                Logger.printErrStackTrace("LogFlusherBeforeCrash", Ex);

                Logger.e("LogFlusherBeforeCrash", "crashing, finish write log");
                Logger.flush();
                return false;
            } catch (Exception e) {
                // Ignore the exception, we are already dying.
                return false;
            }
        }
        return false;
    }
}
