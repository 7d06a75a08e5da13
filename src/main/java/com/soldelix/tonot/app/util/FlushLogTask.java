/*
 * Wraps the log-directory clearing as a Callable so it can be submitted to an executor; call just
 * delegates to flushLogs, which can also be called directly.
 */
package com.soldelix.tonot.app.util;

import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.utils.FileUtils;

import java.util.concurrent.Callable;

/**
 * Clears AppConstants.LOG_DIR through FileUtils.clearDir; the result is always null.
 */
public class FlushLogTask implements Callable {

    @Override
    public Object call() throws Exception {
        return flushLogs();
    }

    public Void flushLogs() {
        FileUtils.clearDir(AppConstants.LOG_DIR);
        return null;
    }
}
