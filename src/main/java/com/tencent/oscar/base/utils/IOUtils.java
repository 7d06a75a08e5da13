/*
 * Closes a resource, ignoring null and swallowing any exception; closeSilently only delegates to
 * closeQuietly.
 */
package com.tencent.oscar.base.utils;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeSilently(Closeable c) {
        closeQuietly(c);
    }
}
