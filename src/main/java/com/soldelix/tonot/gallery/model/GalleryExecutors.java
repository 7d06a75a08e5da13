/*
 * Lazily creates one shared task queue, one worker thread and one CacheHandler bound to that
 * thread's looper. initialize and release count users: release(true) tears everything down only
 * when the count reaches zero, and release(false) just decrements it. destroy clears the instance,
 * so the next getter builds a fresh set.
 */
package com.soldelix.tonot.gallery.model;

public final class GalleryExecutors {
    static GalleryExecutors instance = null;
    CacheHandler handler;
    WorkerThread workerThread;
    TaskQueue taskQueue;
    /**
     * Never goes below zero, so a release without a matching initialize leaves it at 0.
     */
    static int refCount = 0;
    static volatile boolean rangeSupported;

    static GalleryExecutors getInstance() {
        if (null == instance) {
            instance = new GalleryExecutors();
        }
        return instance;
    }

    GalleryExecutors() {
        if (null == taskQueue) {
            taskQueue = new TaskQueue();
        }
        if (null == workerThread) {
            workerThread = new WorkerThread();
        }
        if (null == handler) {
            handler = new CacheHandler(workerThread.getThread().getLooper());
        }
    }

    public static CacheHandler getHandler() {
        return getInstance().handler;
    }

    public static TaskQueue getTaskQueue() {
        return getInstance().taskQueue;
    }

    public static WorkerThread getWorkerThread() {
        return getInstance().workerThread;
    }

    /** Whether the connected glasses' web server answers byte ranges; false while none is connected. */
    public static void setRangeSupported(boolean supported) {
        rangeSupported = supported;
    }

    public static void initialize() {
        synchronized (GalleryExecutors.class) {
            refCount++;
        }
    }

    public static void release(boolean destroy) {
        synchronized (GalleryExecutors.class) {
            if (refCount > 0) {
                refCount--;
            }
            if (destroy) {
                if (refCount == 0) {
                    destroy();
                }
            }
        }
    }

    static void destroy() {
        getInstance().taskQueue = null;
        if (null != getInstance().handler) {
            // The handler is released before its worker thread quits.
            getInstance().handler.release();
            getInstance().handler = null;
        }
        getInstance().workerThread.quit();
        getInstance().workerThread = null;
        instance = null;
    }
}
