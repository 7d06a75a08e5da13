package com.soldelix.tonot.gallery.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The gallery's threads: a background thread (getThread) that the thumbnail loader runs on, and
 * the main thread, where execute, post and postDelayed hand their work so it may touch views.
 */
public class WorkerThread {
    private final HandlerThread thread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WorkerThread() {
        thread = new HandlerThread("gallery_worker");
        thread.start();
    }

    public HandlerThread getThread() {
        return thread;
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public void quit() {
        thread.quitSafely();
    }
}
