// Stand-in for the closed SDK's com.tencent.util.IOUtils: called members only.
package com.tencent.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
