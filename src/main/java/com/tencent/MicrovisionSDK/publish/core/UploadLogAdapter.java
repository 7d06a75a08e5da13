/*
 * Adapts the upload library's UploadLogger interface to the app's Logger. Each level is forwarded
 * with the same tag, message and throwable, and every method returns 0 whatever Logger does.
 */
package com.tencent.MicrovisionSDK.publish.core;

import com.tencent.oscar.base.utils.Logger;
import com.tencent.upload.uinterface.UploadLogger;

public class UploadLogAdapter implements UploadLogger {

    @Override
    public int v(String tag, String msg) {
        Logger.v(tag, msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        Logger.d(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        Logger.i(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable t) {
        Logger.i(tag, msg, t);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        Logger.w(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, Throwable t) {
        // The null message is cast to String so the call selects the (tag, String, Throwable)
        // overload of Logger.w.
        Logger.w(tag, (String) null, t);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable t) {
        Logger.w(tag, msg, t);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        Logger.e(tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable t) {
        Logger.e(tag, msg, t);
        return 0;
    }
}
