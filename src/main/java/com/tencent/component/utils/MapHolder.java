/*
 * Serializable holder of a HashMap keyed by E with untyped values, reachable by subclasses only
 * through getMap.
 */
package com.tencent.component.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapHolder<E> implements Serializable {
    private HashMap<E, Object> mMap = new HashMap<E, Object>();

    protected final Map<E, Object> getMap() {
        return mMap;
    }
}
