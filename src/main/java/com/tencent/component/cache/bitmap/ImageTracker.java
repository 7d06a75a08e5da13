/*
 * On API level 10 and below, this class tracks static bitmap resources with phantom references and
 * recycles each bitmap on a background daemon thread once its resource becomes phantom reachable.
 * addTracker starts that thread lazily and adds each resource's size to a running count; when the
 * count reaches a threshold derived from the memory class, it forces a gc so that unreachable
 * resources get enqueued sooner. The thread blocks on the shared ReferenceQueue, and for each
 * enqueued reference it clears it, recycles the bitmap and drops it from the tracker list. A
 * single instance is created on demand through ParamLazy.
 */
package com.tencent.component.cache.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Process;

import com.tencent.component.image.animation.BitmapResource;
import com.tencent.component.image.animation.Resource;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ParamLazy;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageTracker {

    // Allocated size after which a gc is forced.
    private final int allocationThreshold;

    // Phantom references to tracked resources; a thread recycles each
    // resource once it becomes phantom reachable.
    private final List<TrackerRef> trackers = Collections.synchronizedList(
            new LinkedList<TrackerRef>());

    /**
     * Every TrackerRef is registered on this queue, and RecycleThread is its only reader.
     */
    private final ReferenceQueue<Object> mQueue = new ReferenceQueue<Object>();

    /**
     * Created and started at most once, under the lock of the synchronized addTracker.
     */
    private Thread thread;

    /**
     * Read by the recycle thread without locking. Once it is true, addTracker throws, and the
     * thread stops after the list empties.
     */
    private volatile boolean exiting = false;

    /**
     * Sum of sizes since the last forced gc; it is reset to 0 each time the threshold is reached.
     */
    private int allocatedCount = 0;

    private static final ParamLazy<ImageTracker, Context> sSingleton = new ParamLazy<ImageTracker, Context>() {
        @Override
        protected ImageTracker create(Context context) {
            return new ImageTracker(context);
        }
    };

    private ImageTracker(Context context) {
        ActivityManager am = ((ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE));
        int spaceInMiB = am.getMemoryClass();
        if (spaceInMiB <= 0) {
            spaceInMiB = 16;
        }
        spaceInMiB *= 1024 * 1024;
        // One eighth of the memory class, capped at 6 MiB; for example, 32 MiB gives 4 MiB, while
        // 64 MiB would give 8 MiB and is capped to 6 MiB.
        int maxAlloc = min((int) (spaceInMiB * 0.125f),
                6 * 1024 * 1024);
        this.allocationThreshold = maxAlloc;
    }

    public void trackIfNeeded(Resource r) {
        // Only API level 10 and earlier track anything; on later versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            addTracker(r);
        }
    }

    private synchronized void addTracker(Resource r) {
        // Null resources, and those whose isStatic() is false, are neither counted nor tracked.
        if (r == null || !r.isStatic()) {
            return;
        }

        if (this.exiting) {
            throw new IllegalStateException(
                    "No new trackers can be added once exitWhenFinished() is " +
                    "called");
        }
        if (this.thread == null) {
            this.thread = new RecycleThread();
            this.thread.start();
        }

        // Counting happens before the type check, so resources that are not BitmapResource still
        // count toward a forced gc.
        accountAllocation(r);

        TrackerRef ref = null;
        if (r instanceof BitmapResource) {
            ref = new BitmapTrackerRef((BitmapResource) r, mQueue);
        }
        if (ref != null) {
            // The list keeps each reference strongly reachable; a PhantomReference that is itself
            // collected would never be enqueued.
            this.trackers.add(ref);
        }
    }

    private synchronized void accountAllocation(Resource r) {
        // The threshold is compared against the summed r.size() values.
        this.allocatedCount += r.size();
        if (this.allocatedCount >= this.allocationThreshold) {
            this.allocatedCount = 0;
            System.gc();
            System.gc();
        }
    }

    private static int min(int a, int b) {
        return a >= b ? b : a;
    }

    public static ImageTracker getInstance(Context context) {
        return sSingleton.get(context);
    }

    /**
     * The phantom referent itself cannot be read back, so each subclass keeps what it needs for
     * recycle() in its own fields.
     */
    private static abstract class TrackerRef<V extends Resource>
            extends PhantomReference<V> {

        public TrackerRef(V referent, ReferenceQueue<? super Resource> q) {
            super(referent, q);
        }

        public abstract void recycle();
    }

    private static final class BitmapTrackerRef
            extends TrackerRef<BitmapResource> {

        /**
         * The bitmap is also held strongly until recycle(), so it is still reachable when the
         * resource's reference is enqueued.
         */
        private final WeakReference<Bitmap> bitmapRef;

        private Bitmap bitmap;

        public BitmapTrackerRef(BitmapResource referent,
                ReferenceQueue<? super Resource> q) {
            super(referent, q);
            // With a null referent or bitmap, bitmapRef stays null and recycle() does nothing.
            Bitmap bitmap = referent != null ? referent.getBitmap() : null;
            this.bitmapRef = bitmap != null ? new WeakReference<Bitmap>(bitmap) : null;
            this.bitmap = bitmap;
        }

        @Override
        public void recycle() {
            // After the first call, the weak reference is cleared, so repeated calls find no
            // bitmap.
            if (this.bitmapRef != null) {
                Bitmap bitmap = bitmapRef.get();
                if (bitmap != null) {
                    try {
                        // Skips bitmaps already recycled elsewhere; a failure is only logged.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Throwable e) {
                        LogUtil.d("ImageTracker", "fail to recycle " + bitmap);
                    }
                }
                this.bitmapRef.clear();
                // Dropping the strong field is what finally lets the bitmap be collected.
                this.bitmap = null;
            }
        }
    }

    private class RecycleThread extends Thread {

        RecycleThread() {
            super("ImageTracker");
            // A daemon thread, so a blocked remove() never keeps the process alive.
            setDaemon(true);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            // Keeps running while not exiting, and after exiting until every tracked reference has
            // been handled.
            while (!ImageTracker.this.exiting || !ImageTracker.this.trackers.isEmpty()) {
                TrackerRef tracker = null;
                try {
                    // Blocks until a reference is enqueued; an interruption is logged, and the
                    // loop tries again.
                    tracker = (TrackerRef) mQueue.remove();
                } catch (Throwable t) {
                    LogUtil.d("ImageTracker", "fail to poll tracker", t);
                }
                if (tracker == null) {
                    continue;
                }
                tracker.clear();
                tracker.recycle();
                // Removing the reference from the list lets it be collected.
                ImageTracker.this.trackers.remove(tracker);
            }
        }
    }
}
