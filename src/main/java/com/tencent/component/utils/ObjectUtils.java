package com.tencent.component.utils;

import java.io.Serializable;

public final class ObjectUtils {
    public static final Sentinel SENTINEL = new Sentinel();

    public static boolean equals(Object a, Object b) {
        // Null equals only null; otherwise the result is whatever a.equals returns.
        return a == null ? (b == null) : a.equals(b);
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
