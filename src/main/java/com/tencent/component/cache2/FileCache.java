package com.tencent.component.cache2;

import android.content.Context;

import com.tencent.component.utils.StorageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * A named folder of cached files, kept to a number of files (one capacity for external storage,
 * a smaller one for internal) by dropping the least recently changed ones.
 */
public class FileCache {

    public static class Options {
        long externalCapacity = 1000L;
        long internalCapacity = 300L;
        boolean persistent;

        public Options setCapacity(long external, long internal) {
            externalCapacity = external;
            internalCapacity = internal;
            return this;
        }

        /** Persistent caches live under files/ instead of cache/, so the system never clears them. */
        public Options setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Options)) {
                return false;
            }
            Options other = (Options) o;
            return externalCapacity == other.externalCapacity && internalCapacity == other.internalCapacity
                    && persistent == other.persistent;
        }

        @Override
        public int hashCode() {
            return (int) (externalCapacity * 31 + internalCapacity) * 2 + (persistent ? 1 : 0);
        }
    }

    private final Context mContext;
    private final String mName;
    private final Options mOptions;

    public FileCache(Context context, String name, Options options) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mName = name;
        mOptions = options;
    }

    public Options getOptions() {
        return mOptions;
    }

    /** The cache folder, made when missing; null when it cannot be made. */
    public File getDir() {
        if (mOptions.persistent) {
            File root = mContext.getExternalFilesDir(null);
            File dir = new File(root != null ? root : mContext.getFilesDir(), mName);
            return dir.isDirectory() || dir.mkdirs() ? dir : null;
        }
        String path = StorageUtils.getCacheDir(mContext, mName);
        return path == null ? null : new File(path);
    }

    /** Drops the oldest files beyond the capacity of the storage the folder is on. */
    public void trimToCapacity() {
        File dir = getDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        boolean external = mContext.getExternalCacheDir() != null;
        long capacity = external ? mOptions.externalCapacity : mOptions.internalCapacity;
        if (files.length <= capacity) {
            return;
        }
        final Map<File, Long> times = new HashMap<File, Long>();
        for (File f : files) {
            times.put(f, f.lastModified());
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(times.get(a), times.get(b));
            }
        });
        for (int i = 0; i < files.length - capacity; i++) {
            files[i].delete();
        }
    }
}
