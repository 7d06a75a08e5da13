/*
 * Base for startup work units: run() times the subclass's execute(), logs and swallows any
 * Throwable it raises, then logs the elapsed milliseconds, labelled by whether the calling thread
 * is the main looper's thread.
 */
package com.tencent.oscar.app.startup;

import android.util.Log;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;

public abstract class StartupStep implements Runnable {


    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        // Catching Throwable here keeps a failing step from propagating out of run(), and the
        // timing log below is still written.
        try {
            execute();
        } catch (Throwable e) {
            Logger.e("IStep", "exception", e);
        }

        long endTime = System.currentTimeMillis();

        String tName = Thread.currentThread().getId() == SdkContext.getContext()
                .getMainLooper().getThread().getId() ? "--MainThread:" : "-----SubThread:";
        Log.i("IStep", tName + getClass().getSimpleName() + " " + (endTime - startTime) + "ms");
    }

    public abstract void execute();

}
