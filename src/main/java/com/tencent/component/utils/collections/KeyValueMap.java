/*
 * A HashMap whose get and put lock on the instance; put returns the previous value for the key, or
 * null.
 */
package com.tencent.component.utils.collections;

import java.util.HashMap;

/** Thread-safe one-value-per-key map. */
public class KeyValueMap<K, V> {
    private final HashMap<K, V> map = new HashMap<K, V>();

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}
