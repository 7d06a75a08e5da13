/*
 * Immutable two-value tuple with value equality: both components are compared with null-safe
 * equals and combined into a 17/31 hash.
 */
package com.tencent.component.utils;

import java.io.Serializable;

public class Pair<F, S> implements Serializable {
    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Pair)) {
            return false;
        }
        try {
            @SuppressWarnings("unchecked")
            final Pair<F, S> p = (Pair<F, S>) o;
            return equals(this.first, p.first) && equals(this.second, p.second);
        } catch (final ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: first = Integer 1 and second = Integer 2 give 17*31+1 = 528, then 528*31+2 =
        // 16370; a null component adds 0.
        int result = 17;
        result = result * 31 + (this.first == null ? 0 : this.first.hashCode());
        result = result * 31 + (this.second == null ? 0 : this.second.hashCode());
        return result;
    }

    /**
     * Null matches only null; otherwise the result comes from a.equals(b).
     */
    private static boolean equals(final Object a, final Object b) {
        return a == null ? (b == null) : a.equals(b);
    }

    public final F first;
    public final S second;
}
