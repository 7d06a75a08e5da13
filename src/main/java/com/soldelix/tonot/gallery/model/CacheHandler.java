/*
 * Runs thumbnail loading on the Looper given to the constructor. requestThumb queues a request in
 * ThumbRequests and posts MSG_LOAD. Each MSG_LOAD serves one polled request and posts the next
 * MSG_LOAD, until poll finds the queue empty. A freshly decoded thumbnail goes to the disk cache
 * and restarts a two-second MSG_SYNC_DISK timer, so a burst of decodes is synced once, two seconds
 * after the last one. After release sets cache to null, every lookup and message returns early.
 */
package com.soldelix.tonot.gallery.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Serves thumbnails on the gallery's background thread: from the memory cache, else from the
 * disk cache, else decoded from the file (or its fallback path) and stored in both. The listener
 * registered for a path hears of each bitmap put in the memory cache.
 */
public class CacheHandler extends Handler {
    static final int MSG_LOAD = 1;
    static final int MSG_SYNC_DISK = 2;
    static final int PREVIEW_SIZE = 1280;

    private GalleryBitmapCache cache;
    private final ThumbRequests requests = new ThumbRequests();

    public CacheHandler(Looper looper) {
        super(looper);
        File dir = new File(GalleryContext.getContext().getCacheDir(), "gallery_thumbs");
        cache = new GalleryBitmapCache(150, dir.getAbsolutePath());
    }

    public void addBitmapListener(String path, ThumbLoader.BitmapListener listener) {
        // The field is copied to a local so that a release between the null check and the call
        // cannot dereference null.
        GalleryBitmapCache c = cache;
        if (c != null) {
            c.registerListener(path, listener);
        }
    }

    public Bitmap getCachedBitmap(String path) {
        GalleryBitmapCache c = cache;
        return c == null ? null : c.getBitmap(path);
    }

    public ThumbRequests.LoadRequest requestThumb(String path, int type, String fallbackPath, long modifyTime) {
        ThumbRequests.LoadRequest request = requests.add(path, type, fallbackPath, modifyTime);
        // Each request posts its own MSG_LOAD. Surplus messages find the queue empty and return
        // without posting again, which ends the chain.
        sendEmptyMessage(MSG_LOAD);
        return request;
    }

    public void cancelRequest(ThumbRequests.LoadRequest request) {
        requests.cancel(request);
    }

    /**
     * A full-size picture (or a video's first frame) for the preview pager, decoded when
     * subscribed.
     */
    public Observable<Bitmap> loadBitmap(final GalleryItem.MediaItem item) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // Decoding runs on the subscriber's scheduler, not on this handler's Looper, and
                // uses neither the memory cache nor the disk cache.
                return ThumbLoader.load(item.getRawPath(), item.getType(), PREVIEW_SIZE);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        GalleryBitmapCache c = cache;
        if (c == null) {
            return;
        }
        if (msg.what == MSG_SYNC_DISK) {
            c.syncDisk();
            return;
        }
        ThumbRequests.LoadRequest request = requests.poll();
        if (request == null) {
            return;
        }
        // A canceled request, or a path already in memory, is skipped, but the MSG_LOAD below
        // still posts so later requests are served.
        if (!request.isCanceled() && c.getBitmap(request.path) == null) {
            Bitmap bitmap = c.getDiskBitmap(request.path);
            if (bitmap == null) {
                bitmap = ThumbLoader.load(request.path, request.type, ThumbLoader.THUMB_SIZE);
                // The fallback is decoded only when it differs from path, and any result is stored
                // under request.path, so later lookups by the original path find it.
                if (bitmap == null && request.fallbackPath != null && !request.fallbackPath.equals(request.path)) {
                    bitmap = ThumbLoader.load(request.fallbackPath, request.type, ThumbLoader.THUMB_SIZE);
                }
                if (bitmap != null) {
                    c.putDiskBitmap(request.path, bitmap);
                    removeMessages(MSG_SYNC_DISK);
                    sendEmptyMessageDelayed(MSG_SYNC_DISK, 2000);
                }
            }
            if (bitmap != null) {
                c.put(request.path, bitmap, request.type);
            }
        }
        sendEmptyMessage(MSG_LOAD);
    }

    public void release() {
        requests.clear();
        removeCallbacksAndMessages(null);
        final GalleryBitmapCache c = cache;
        cache = null;
        if (c != null) {
            // c.release is posted after the queue and pending messages are cleared, so it runs on
            // the handler's thread after any message being handled there.
            post(new Runnable() {
                @Override
                public void run() {
                    c.release();
                }
            });
        }
    }
}
