// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.common.utils;

import java.util.Collection;

public class PathResolver {
    private static final String ASSETS_PREFIX = "assets://";

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean indexOutOfBounds(Collection<?> c, int index) {
        return c == null || index < 0 || index >= c.size();
    }

    /** The asset path inside assets:// paths; other paths as they are. */
    public static String getRealPath(String path) {
        return path != null && path.startsWith(ASSETS_PREFIX) ? path.substring(ASSETS_PREFIX.length()) : path;
    }
}
