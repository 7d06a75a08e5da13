package com.tencent.component.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/** Map of keys to lists of values; callers lock around it. */
public class MultiValueMap<K, V> {
    private final HashMap<K, List<V>> map = new HashMap<K, List<V>>();

    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<V>();
            map.put(key, values);
        }
        values.add(value);
    }

    public int countOf(K key) {
        List<V> values = map.get(key);
        return values == null ? 0 : values.size();
    }

    /** Removes the first value equal to the given one and returns the stored instance, or null. */
    public V removeValue(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            return null;
        }
        int index = values.indexOf(value);
        if (index < 0) {
            return null;
        }
        V removed = values.remove(index);
        if (values.isEmpty()) {
            map.remove(key);
        }
        return removed;
    }

    /** Removes and returns every value of the key (null when there are none). */
    public Collection<V> getValues(K key) {
        return map.remove(key);
    }
}
