package com.tencent.component.debug;

import com.tencent.component.utils.LogUtil;

/** Reports throwables the component code catches and carries on from: logged with their stack. */
public final class ExceptionTracer {
    private static final String TAG = "ExceptionTracer";
    private static final ExceptionTracer sInstance = new ExceptionTracer();

    private ExceptionTracer() {
    }

    public static ExceptionTracer getInstance() {
        return sInstance;
    }

    public void trace(Throwable e) {
        if (e != null) {
            LogUtil.e(TAG, "caught " + e.getClass().getSimpleName(), e);
        }
    }
}
