/*
 * Abstract logger with one tag-and-message method per level plus flush; getInstance returns the
 * single static instance, which starts as null.
 */
package com.tencent.MicrovisionSDK.runtime;

public abstract class LogService {
    private static LogService instance = null;

    public static LogService getInstance() {
        return instance;
    }

    public abstract void flush();

    public abstract int v(String tag, String msg);

    public abstract int d(String tag, String msg);

    public abstract int i(String tag, String msg);

    public abstract int w(String tag, String msg);

    public abstract int e(String tag, String msg);
}
