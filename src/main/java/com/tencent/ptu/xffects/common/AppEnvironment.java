/*
 * Holds process-wide static state, an application Context and a LogAdapter, that other code reads
 * through the static getters. setup must run first: DebugLogger and ClipUtils.resolveAssetPath
 * call these getters and dereference the result, so they fail while the values are still unset.
 */
package com.tencent.ptu.xffects.common;

import android.content.Context;

public class AppEnvironment {
    public AppEnvironment() {
    }

    /**
     * Throws IllegalArgumentException when either argument is null. Each call replaces both shared
     * values.
     */
    public static void setup(Context app, LogAdapter adaptor) {
        AppEnvironment.appContext = app;
        AppEnvironment.adapter = adaptor;
        if (app == null || adaptor == null) {
            throw new IllegalArgumentException("app or adaptor must not be null");
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static LogAdapter getAdapter() {
        return adapter;
    }

    /**
     * Every logging method defaults to an empty body, so a subclass overrides only the levels it
     * wants to emit; isDebugEnable gates all DebugLogger output.
     */
    public abstract static class LogAdapter {
        /*和Logger相关的方法*/
        abstract public boolean isDebugEnable();

        public void v(String tag, String content) {

        }

        public void d(String tag, String content) {

        }

        public void i(String tag, String content) {

        }

        public void i(String tag, String content, Throwable throwable) {

        }

        public void w(String tag, String content) {

        }

        public void e(String tag, String content) {

        }

        public void e(String tag, String content, Throwable throwable) {

        }
        /*和Logger相关的方法*/

        abstract public byte[] process(byte[] bytes);

        abstract public boolean canUseGaussianBlur();

        abstract public int getMaxTextureWidth();

        abstract public int getMaxTextureHeight();
    }

    private static Context appContext;
    private static LogAdapter adapter;
}
