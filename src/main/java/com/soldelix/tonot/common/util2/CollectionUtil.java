/*
 * Null-safe emptiness test that treats a null collection the same as one of size zero.
 */
package com.soldelix.tonot.common.util2;

import java.util.Collection;

public class CollectionUtil {

    public static <T> boolean isEmpty(Collection<T> col) {
        return col == null || col.size() == 0;
    }
}
