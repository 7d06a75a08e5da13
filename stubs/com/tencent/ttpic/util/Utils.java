// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicLong;

public class Utils {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    /** A number no other call in this process returns. */
    public static long generateUniqueId() {
        return NEXT_ID.incrementAndGet();
    }

    /** A path as the file system knows it: "assets://x" becomes "x", anything else stays. */
    public static String getRealPath(String path) {
        if (path != null && path.startsWith("assets://")) return path.substring("assets://".length());
        return path;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean outOfBounds(Collection<?> c, int index) {
        return c == null || index < 0 || index >= c.size();
    }
}
