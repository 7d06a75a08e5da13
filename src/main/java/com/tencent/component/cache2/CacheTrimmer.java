package com.tencent.component.cache2;

import android.content.Context;

import java.util.Collection;

/** Keeps the open file caches within their capacities. */
public class CacheTrimmer {

    /** The caches to trim; null when none is open. */
    public interface Source {
        Collection<FileCache> getCaches();
    }

    private final Source mSource;

    public CacheTrimmer(Context context, Source source) {
        mSource = source;
    }

    /** Trims every open cache; call it off the main thread. */
    public void trim() {
        Collection<FileCache> caches = mSource.getCaches();
        if (caches != null) {
            for (FileCache cache : caches) {
                cache.trimToCapacity();
            }
        }
    }
}
