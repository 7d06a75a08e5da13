package com.tencent.xffects.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Waiting on a handler's thread.
 */
public class HandlerUtils {
    /**
     * Blocks until the handler has run everything posted to it before this call. Returns at once
     * when called on the handler's own thread, which would otherwise wait for itself.
     */
    public static void waitDone(Handler handler) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        if (!handler.post(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        })) {
            return;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
