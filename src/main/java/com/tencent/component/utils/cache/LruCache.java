/*
 * put and remove keep a running total of sizeOf under the instance lock and call entryRemoved
 * outside it; put ends with trimToSize, which pops the eldest entry one at a time and reports each
 * with evicted true.
 */
package com.tencent.component.utils.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used map bounded by the total of sizeOf (1 per entry unless overridden); the
 * oldest entries are evicted once the total passes maxSize.
 */
public class LruCache<K, V> {
    /**
     * The third argument true orders entries by access, so get and put move a key to the end and
     * the eldest entry is the least recently used.
     */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(0, 0.75f, true);
    private final long maxSize;
    private long size;

    public LruCache(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public final V get(K key) {
        synchronized (this) {
            // An access-ordered get reorders the map, so even reads take the lock.
            return map.get(key);
        }
    }

    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            // With sizeOf 1, replacing an existing key adds 1 then subtracts 1 for the old value,
            // leaving the total unchanged.
            size += sizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            // A replacement is reported with evicted false and the new value.
            entryRemoved(false, key, previous, value);
        }
        trimToSize(maxSize);
        return previous;
    }

    public final V remove(K key) {
        V previous;
        synchronized (this) {
            previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        if (previous != null) {
            entryRemoved(false, key, previous, null);
        }
        return previous;
    }

    /** Evicts the least recently used entries until the total is at most maxSize. */
    public void trimToSize(long maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // The empty-map check ends the loop once nothing is left, even if the total is
                // still above the target.
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }
                Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
                Map.Entry<K, V> eldest = it.next();
                key = eldest.getKey();
                value = eldest.getValue();
                it.remove();
                size -= sizeOf(key, value);
            }
            entryRemoved(true, key, value, null);
        }
    }

    public final void evictAll() {
        // -1 is below any total, so only the empty-map check stops trimming and every entry is
        // evicted.
        trimToSize(-1);
    }

    public synchronized final long size() {
        return size;
    }

    public synchronized final long maxSize() {
        return maxSize;
    }

    public synchronized final Map<K, V> snapshot() {
        // A copy, so callers can iterate it without holding the lock.
        return new LinkedHashMap<K, V>(map);
    }

    protected long sizeOf(K key, V value) {
        return 1;
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }
}
