package com.tencent.oscar.base.utils;

import android.app.Activity;
import android.view.View;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Utils {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    /** A process-wide unique id, used to match request answers to their asker. */
    public static long generateUniqueId() {
        return SEQ.incrementAndGet();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** Whether index lies outside the list. */
    public static boolean outOfBounds(java.util.List<?> list, int index) {
        return list == null || index < 0 || index >= list.size();
    }

    /** The file path a music path names: the path with "//" runs collapsed. */
    public static String getRealPath(String path) {
        return path == null ? null : path.replaceAll("/{2,}", "/");
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }
}
