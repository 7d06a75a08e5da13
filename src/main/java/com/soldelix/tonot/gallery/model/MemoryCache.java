/*
 * Wraps a LinkedHashMap kept in access order, so get moves an entry to the newest end and the
 * iterator's first entry is the least recently used. Every method but put holds the lock for its
 * whole call. put releases the lock before calling the eviction listener.
 */
package com.soldelix.tonot.gallery.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used map holding at most maxSize entries. The oldest entry pushed out by a
 * put is handed to the eviction listener; replace, remove and clear don't tell it.
 */
public class MemoryCache<K, V> {
    public interface EvictionListener<K, V> {
        void onEvicted(K key, V value);
    }

    private final int maxSize;
    private final EvictionListener<K, V> listener;
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>(16, 0.75f, true);

    public MemoryCache(int maxSize, EvictionListener<K, V> listener) {
        // A maxSize below 1 becomes 1, so 0 still keeps one entry.
        this.maxSize = Math.max(1, maxSize);
        this.listener = listener;
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public void put(K key, V value) {
        Map.Entry<K, V> evicted = null;
        synchronized (this) {
            map.put(key, value);
            // Replacing an existing key does not grow the map, so it evicts nothing. A new key
            // beyond maxSize pushes out exactly one entry.
            if (map.size() > maxSize) {
                evicted = map.entrySet().iterator().next();
                map.remove(evicted.getKey());
            }
        }
        if (listener != null && evicted != null) {
            listener.onEvicted(evicted.getKey(), evicted.getValue());
        }
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }
}
