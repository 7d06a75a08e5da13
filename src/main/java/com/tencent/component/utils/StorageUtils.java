package com.tencent.component.utils;

import android.content.Context;

import java.io.File;

/** Cache folders of the app: external cache when mounted, else internal. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isEmpty(String path) {
        return path == null || path.length() == 0;
    }

    /** Path of the named folder under the cache dir, made when missing; null when it cannot be made. */
    public static String getCacheDir(Context context, String name) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
