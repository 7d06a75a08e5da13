/*
 * Keeps bitmaps in a MemoryCache keyed by file path and backs them with the disk cache keyed by
 * the path's hash code. Memory entries hold soft references that the garbage collector may clear,
 * and evicted entries have their bitmaps recycled on the gallery worker thread. Each memory put
 * also calls the listener registered for that exact path. After release, the getters return null
 * and the puts are ignored.
 */
package com.soldelix.tonot.gallery.model;

import android.graphics.Bitmap;

import com.soldelix.tonot.common.util.MiscUtils;
import com.winom.olog.AppLogger;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public final class GalleryBitmapCache implements MemoryCache.EvictionListener<String, GalleryBitmapCache.CacheEntry> {
    public interface BitmapListener {
        void onBitmapLoaded(String filePath, Bitmap bitmap);
    }

    /**
     * One listener per path: registering again replaces it, and entries stay until release.
     */
    ConcurrentHashMap<String, BitmapListener> listeners = new ConcurrentHashMap<>();
    MemoryCache<String, CacheEntry> memoryCache;
    DiskCache diskCache;

    /**
     * Registered as memoryCache's eviction callback in init.
     */
    @Override
    public void onEvicted(String key, CacheEntry value) {
        recycleEntry(key, value);
    }

    class CacheEntry {
        int type;
        SoftReference<Bitmap> bitmapRef;

        public CacheEntry(Bitmap bitmap, int type) {
            bitmapRef = new SoftReference<>(bitmap);
            this.type = type;
        }

        public Bitmap getBitmap() {
            return bitmapRef.get();
        }
    }

    public GalleryBitmapCache(int memoryCacheSize, String cacheDir) {
        init(memoryCacheSize, cacheDir);
    }

    void notifyListener(String key, Bitmap bitmap) {
        BitmapListener listener = listeners.get(key);
        if (listener != null) {
            listener.onBitmapLoaded(key, bitmap);
        } else {
            AppLogger.e("GalleryCache", "no listener for path:" + key);
        }
    }

    public void registerListener(String filePath, BitmapListener listener) {
        listeners.put(filePath, listener);
    }

    private void init(int memoryCacheSize, String cacheDir) {
        memoryCache = new MemoryCache<>(memoryCacheSize, this);
        diskCache = DiskCache.create(new File(cacheDir));
    }

    /**
     * Posts the recycle to the worker thread and skips a bitmap whose soft reference is already
     * cleared; getWorkerThread builds GalleryExecutors again if it was destroyed.
     */
    public void recycleEntry(final String key, final CacheEntry value) {
        //释放内存缓存中的bitmap
        GalleryExecutors.getWorkerThread().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = value != null ? value.getBitmap() : null;
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Looks in memory only. A null entry, a cleared reference or a recycled bitmap each removes
     * the key and returns null.
     */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        if (MiscUtils.isEmptyString(key)) {
            AppLogger.e("GalleryCache", "null filepath");
            return null;
        } else if (memoryCache == null) {
            return null;
        } else if (memoryCache.containsKey(key)) {
            CacheEntry entry = memoryCache.get(key);
            if (entry == null) {
                memoryCache.remove(key);
                return null;
            }
            bitmap = entry.getBitmap();
            if (bitmap != null) {
                if (bitmap.isRecycled()) {
                    memoryCache.remove(key);
                    bitmap = null;
                }
            } else {
                memoryCache.remove(key);
            }
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap, int type) {
        if (memoryCache != null) {
            memoryCache.put(key, new CacheEntry(bitmap, type));
            // The listener gets the bitmap that was just cached; a path with no listener is only
            // logged.
            notifyListener(key, bitmap);
        }
    }

    public Bitmap getDiskBitmap(String filePath) {
        if (diskCache == null) {
            return null;
        }
        // filePath must be non-null, and paths with equal hash codes share one disk entry, so the
        // later put replaces the earlier one.
        return diskCache.getBitmap(filePath.hashCode());
    }

    public void putDiskBitmap(String filePath, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        } else if (diskCache == null) {
            return;
        }
        diskCache.putBitmap(filePath.hashCode(), bitmap);
    }

    /**
     * Writes only if a disk put has succeeded since the last sync.
     */
    public void syncDisk() {
        if (diskCache != null) {
            diskCache.sync();
        }
    }

    public void release() {
        listeners.clear();
        if (memoryCache != null) {
            memoryCache.clear();
            memoryCache = null;
        }
        if (diskCache != null) {
            diskCache.quit();
            diskCache = null;
        }
    }

}
