// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 1.9 names and
// newer platforms no longer ship: a test of one value.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
