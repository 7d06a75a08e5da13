package com.tencent.component.utils.collections;

import com.tencent.component.utils.cache.LruCache;

/** Thread-safe cache holding at most the given number of entries, least recently used first out. */
public class SimpleCache<K, V> extends LruCache<K, V> {
    public SimpleCache(long maxEntries) {
        super(maxEntries);
    }
}
