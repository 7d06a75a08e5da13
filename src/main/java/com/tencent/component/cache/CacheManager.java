/*
 * Keeps process-wide registries of blob and file caches keyed by their relative path, so repeated
 * opens of one path share a single instance. Each registry map is guarded by its own monitor. The
 * file-cache map is also exposed through a source that hands a CacheTrimmer a snapshot of the open
 * file caches, and that trimmer is created lazily on the first getFileCacheManager call.
 */
package com.tencent.component.cache;

import android.content.Context;

import com.tencent.component.cache.bitmap.ImageCache;
import com.tencent.component.cache2.CacheTrimmer;
import com.tencent.component.cache2.FileCache;
import com.tencent.component.cache.pool.BlobCache;
import com.tencent.component.utils.Assertions;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class CacheManager {

    private static volatile CacheTrimmer sInstance; // get()的时候check一次，即使并发访问的时候也不会创建多个实例（但有可能重复nullcheck一次，这是可以接受的）
    private static final Object sLock = new Object();

    /**
     * Keyed by the path argument only and guarded by synchronizing on the map itself.
     */
    private static final HashMap<String, BlobCache> sBlobCaches = new HashMap<String, BlobCache>();
    private static final HashMap<String, FileCache> sFileCaches = new HashMap<String, FileCache>();
    private static final CacheTrimmer.Source sCacheSource = new CacheTrimmer.Source() {

        @Override
        public Collection<FileCache> getCaches() {
            synchronized (sFileCaches) {
                // Copies the values so the trimmer can iterate them after the lock is released; an
                // empty registry yields null rather than an empty collection.
                return sFileCaches.size() <= 0 ? null : new ArrayList<FileCache>(sFileCaches.values());
            }
        }
    };

    private static final FileCache.Options sDefaultOptions = new FileCache.Options()
            .setCapacity(3000L, 800L);

    private static final FileCache.Options sFastOptions = new FileCache.Options()
            .setCapacity(100L, 100L);

    private static final FileCache.Options sMediumOptions = new FileCache.Options()
            .setCapacity(500L, 200L);

    private static final FileCache.Options sPersistentOptions = new FileCache.Options()
            .setCapacity(500L, 200L).setPersistent(true);

    /**
     * An existing cache for path is returned even if maxEntries, maxBytes or version differ. Null
     * comes back when no blob directory is available or the constructor throws, and nothing is
     * stored then, so a later call tries again.
     */
    public static BlobCache openBlobCache(Context context, String path, int maxEntries, int maxBytes, int version) {
        Assertions.assertTrue(!isEmpty(path));
        synchronized (sBlobCaches) {
            BlobCache cache = sBlobCaches.get(path);
            if (null == cache) {
                String rootDir = StorageUtils.getCacheDir(context, "blob");
                if (rootDir != null) {
                    try {
                        cache = new BlobCache(rootDir + File.separator + path, maxEntries, maxBytes, false, version);
                        sBlobCaches.put(path, cache);
                    } catch (IOException e) {
                        LogUtil.i("CacheManager", e.getMessage());
                    }
                }
            }
            return cache;
        }
    }

    public static ImageCache getCacheStats(Context context) {
        return ImageCache.getInstance(context);
    }

    public static CacheTrimmer getFileCacheManager(Context context) {
        // don't synchronize read here, use nullcheck for performance
        if (null == sInstance) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two trimmers; only the first caller's context is used.
            synchronized (sCacheSource) {
                if (null == sInstance) {
                    sInstance = new CacheTrimmer(context, sCacheSource);
                }
            }
        }
        return sInstance;
    }

    public static FileCache openFileCache(Context context, String path, FileCache.Options options) {
        Assertions.assertTrue(!isEmpty(path));

        synchronized (sFileCaches) {
            FileCache fileCache = sFileCaches.get(path);
            if (null == fileCache) {
                fileCache = new FileCache(context, path, options);
                sFileCaches.put(path, fileCache);
            } else {

                // Reopening a path needs options equal, by Options.equals, to those of the first
                // open; otherwise this throws.
                if (!fileCache.getOptions().equals(options)) {
                    throw new RuntimeException("File cache already exists, but with different options.");
                }
            }

            return fileCache;
        }
    }

    public static FileCache openImageCache(Context context) {
        return openFileCache(context, "image", sDefaultOptions);
    }

    private static boolean isEmpty(String path) {
        return path == null || path.length() == 0;
    }
}
