/*
 * Reads evenly spaced thumbnails of one video for the time bar. The process-wide instance from get
 * is reset by init, which releases the old worker and frame store and makes new ones.
 * fetchFrameByIndex answers from the store at once or queues a decode on the single worker thread,
 * and the decoded frame lands in the store and notifies its listeners. release stops the worker
 * and recycles every stored bitmap.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.oscar.base.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frames of one video at even steps, read on a worker thread with MediaMetadataRetriever and
 * kept in a WeishiFrameAdapter; one fetcher per process, reset by init.
 */
public class WeishiVideoFramesFetcher {
    private static final String TAG = "WeishiVideoFramesFetcher";
    /**
     * Decoded frames are scaled so their longer side is at most this many pixels; smaller frames
     * are kept as they are.
     */
    private static final int FRAME_LONG_EDGE = 100;
    private static WeishiVideoFramesFetcher instance;

    private String videoPath;
    private int count;
    private int duration;
    private WeishiFrameAdapter adapter = new WeishiFrameAdapter();
    private ExecutorService executor;

    public static synchronized WeishiVideoFramesFetcher get() {
        if (instance == null) instance = new WeishiVideoFramesFetcher();
        return instance;
    }

    /** Starts over for the video, count frames spread over duration ms. */
    public synchronized int init(String videoPath, int count, int duration) {
        // Releasing first drops the old worker's pending tasks and the old frames before the
        // fields change.
        release();
        this.videoPath = videoPath;
        this.count = Math.max(1, count);
        this.duration = duration;
        // A fresh adapter drops the observers of the old one, so callers must add theirs after
        // init, as TimeBarScrollProcessor does.
        adapter = new WeishiFrameAdapter();
        executor = Executors.newSingleThreadExecutor();
        return 0;
    }

    public synchronized void release() {
        if (executor != null) executor.shutdownNow();
        executor = null;
        adapter.destroy();
    }

    public WeishiFrameAdapter getWeishiFrameAdapter() {
        return adapter;
    }

    public int getCount() {
        return count;
    }

    /** The frame at index if fetched; else asks for it and answers null. */
    public TimeBarScrollProcessor.Frame fetchFrameByIndex(final int index) {
        // The adapter, executor and path are read into locals, so a task queued now keeps writing
        // to the store it was queued for even if init swaps the fields meanwhile.
        final WeishiFrameAdapter a = adapter;
        if (a.isExist(index)) return a.getFrame(index);
        final ExecutorService e = executor;
        final String path = videoPath;
        if (e == null || path == null || e.isShutdown()) return null;
        e.submit(() -> {
            // The same index can be queued several times before its frame lands, as on repeated
            // draws; this check skips the later decodes.
            if (a.isExist(index)) return;
            // With duration 10000 ms, count 10 and index 3 the frame is taken at 3000 ms; the long
            // cast keeps duration times index from overflowing int.
            Bitmap b = frameAt(path, (long) duration * index / count);
            if (b != null) {
                TimeBarScrollProcessor.Frame f = new TimeBarScrollProcessor.Frame();
                f.index = index;
                f.frameBitmap = b;
                a.addFrame(f);
            }
        });
        return null;
    }

    static Bitmap frameAt(String path, long timeMs) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            // The retriever takes microseconds, hence the times 1000, and OPTION_CLOSEST_SYNC
            // returns the nearest sync frame, not the exact one.
            Bitmap b = r.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (b == null) return null;
            // A 1920x1080 frame gives a scale of 100/1920 and becomes about 100x56.
            float scale = (float) FRAME_LONG_EDGE / Math.max(b.getWidth(), b.getHeight());
            return scale < 1 ? Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * scale)), Math.max(1, (int) (b.getHeight() * scale)), true) : b;
        } catch (RuntimeException e) {
            Logger.w(TAG, "frame at " + timeMs + " failed: " + e);
            return null;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
