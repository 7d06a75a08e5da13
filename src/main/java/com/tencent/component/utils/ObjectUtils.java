package com.tencent.component.utils;

import java.io.Serializable;

public final class ObjectUtils {
    public static final Sentinel SENTINEL = new Sentinel();

    public static boolean equals(Object obj0, Object obj1) {
        // Null equals only null; otherwise the result is whatever obj0.equals returns.
        return obj0 == null ? (obj1 == null) : obj0.equals(obj1);
    }

    public static int hashCode(Object obj) {
        // Null hashes to 0, consistent with two nulls being equal.
        return obj == null ? 0 : obj.hashCode();
    }

    public static final class Sentinel implements Serializable {
        private Sentinel() {
        }
    }
}
