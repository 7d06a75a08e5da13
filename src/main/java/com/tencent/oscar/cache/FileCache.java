/*
 * Process-wide disk cache that stores and returns byte streams by key in the video LRU cache
 * directory, capped at 100L << 20 = 104,857,600 bytes. Callers may warm it with openCacheAsync, or
 * let any put, get or contains call open it lazily through ensureCacheOpened. Both paths lock the
 * same instance monitor, so only one open runs at a time. The File and path variants wrap the
 * stream methods and open and close the file streams themselves. Failures are logged or printed
 * and swallowed, so callers see a missing entry rather than an exception.
 */
package com.tencent.oscar.cache;

import com.tencent.oscar.base.data.cache.Cache;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.data.cache.DiskCache;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.IOUtils;
import com.tencent.oscar.base.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache implements Cache {

    private static final String TAG = FileCache.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile FileCache sInstance = null;

    private DiskCache mDiskCache;

    /**
     * Set only after DiskCache.open succeeds; a failed open leaves it false, so the next call
     * tries again.
     */
    private boolean mCacheReady;

    private FileCache() {
        //最多100MB
    }

    public static FileCache getInstance() {
        if (sInstance == null) {
            synchronized (FileCache.class) {
                if (sInstance == null) {
                    sInstance = new FileCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns at once and opens the cache on a new thread, so a later cache call need not pay for
     * the open; the thread does nothing if the cache is already open.
     */
    public void openCacheAsync() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (FileCache.this) {
                    if (mCacheReady && mDiskCache != null) {
                        return;
                    }
                    try {
                        mDiskCache = DiskCache.open(CacheDirs.getVideoLruCacheDir(), 1, 1, 100L << 20, 0);
                        mCacheReady = true;
                    } catch (IOException e) {
                        Logger.e(TAG, e.getMessage());
                    }
                }
            }
        }).start();

    }

    /**
     * Runs on the caller's thread and blocks until any async open holding the same monitor
     * finishes; if the open throws, the flag stays false and callers return without touching
     * mDiskCache.
     */
    private synchronized void ensureCacheOpened() {
        if (!mCacheReady || mDiskCache == null) {
            try {
                mDiskCache = DiskCache.open(CacheDirs.getVideoLruCacheDir(), 1, 1, 100L << 20, 0);
                mCacheReady = true;
            } catch (IOException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    public void putStream(String key, InputStream inputStream) {
        ensureCacheOpened();
        if (!mCacheReady || inputStream == null) {
            return;
        }
        try {
            // A null editor skips the write; otherwise the stream is copied into value index 0 and
            // then committed.
            final DiskCache.Editor editor = mDiskCache.edit(key);
            if (editor != null) {
                final OutputStream outputStream = editor.newOutputStream(0);
                FileUtils.copyFile(inputStream, outputStream);
                editor.commit();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void putFile(String key, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            // Closed here after putStream returns, because putStream copies from the stream but
            // never closes it.
            FileInputStream inputStream = new FileInputStream(file);
            putStream(key, inputStream);
            IOUtils.closeQuietly(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putFile(String key, String path) {
        putFile(key, new File(path));
    }

    /**
     * With a missing key or an unopened cache, outputStream is left untouched; the caller keeps
     * ownership of it and must close it.
     */
    public void getStream(String key, OutputStream outputStream) {
        ensureCacheOpened();
        if (!mCacheReady || outputStream == null) {
            return;
        }
        try {
            final DiskCache.Snapshot snapshot = mDiskCache.get(key);
            if (snapshot != null) {
                final InputStream inputStream = snapshot.getInputStream(0);
                try {
                    FileUtils.copyFile(inputStream, outputStream);
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getFile(String key, File file) {
        if (file == null) {
            return;
        }
        try {
            // Opening the FileOutputStream creates or truncates the file before the lookup, so a
            // missing key still leaves an empty file at that path.
            FileOutputStream outputStream = new FileOutputStream(file);
            getStream(key, outputStream);
            IOUtils.closeQuietly(outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getFile(String key, String path) {
        getFile(key, new File(path));
    }

    /**
     * True only when a snapshot exists and its value-0 stream opens; the stream is closed at once,
     * since only its presence matters.
     */
    @Override
    public boolean contains(String key) {
        boolean contains = false;
        ensureCacheOpened();
        if (mCacheReady) {
            try {
                DiskCache.Snapshot snapshot = mDiskCache.get(key);
                if (snapshot != null) {
                    InputStream inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        contains = true;
                        IOUtils.closeQuietly(inputStream);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contains;
    }


}
