/*
 * File helpers over java.io: null-tolerant existence and size checks, recursive delete, directory
 * creation, rename, SHA-1 hashing and registering a video with MediaStore. Both file and asset
 * copies create the destination's parent directories, open their streams in try-with-resources and
 * funnel through copyFile(InputStream, OutputStream). Failures are logged through Logger and
 * answered with false. The asset and album methods need SdkContext.getContext() and do nothing or
 * return false when it is null.
 */
package com.tencent.oscar.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Collection;

/** File helpers of the editor: delete, copy, rename, hash and hand a saved video to the media store. */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static long length(String path) {
        // A missing file also yields 0, because File.length returns 0 for it.
        return path == null ? 0 : new File(path).length();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Depth-first: children are removed before their directory, since File.delete fails on a
     * non-empty directory. The result reports only whether the top entry was deleted.
     */
    public static boolean delete(File f) {
        if (f == null || !f.exists()) return false;
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        return f.delete();
    }

    public static void delete(Collection<String> paths) {
        if (paths == null) return;
        for (String p : paths) delete(p);
    }

    public static boolean mkdirs(String dir) {
        File f = new File(dir);
        // True when the directory already exists or was created; an existing plain file at the
        // path gives false.
        return f.isDirectory() || f.mkdirs();
    }

    public static boolean mkdirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean renameFile(String from, String to) {
        // File.renameTo is platform-dependent and may fail, e.g. across file systems; failure
        // shows only as false.
        return from != null && to != null && new File(from).renameTo(new File(to));
    }

    public static boolean copyFile(String from, String to) {
        // A missing source returns false before any directory or file is created.
        if (!exists(from) || to == null) return false;
        File dst = new File(to);
        // Creates parent directories so the FileOutputStream below can open a new file in a fresh
        // folder.
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        // FileOutputStream truncates an existing destination. Try-with-resources closes both
        // streams even when the copy fails midway.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dst)) {
            return copyFile(in, out);
        } catch (Exception e) {
            Logger.e(TAG, "copyFile", e);
            return false;
        }
    }

    /**
     * Neither stream is closed here; the caller owns both. The loop runs until read reports end of
     * stream.
     */
    public static boolean copyFile(InputStream in, OutputStream out) {
        try {
            // An 8 KB buffer bounds memory whatever the file size.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.flush();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "copyFile", e);
            return false;
        }
    }

    /** Copies an asset of the app to a file. */
    public static boolean copyAssets(String assetName, String path) {
        Context ctx = SdkContext.getContext();
        if (ctx == null) return false;
        File dst = new File(path);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        try (InputStream in = ctx.getAssets().open(assetName); OutputStream out = new FileOutputStream(dst)) {
            return copyFile(in, out);
        } catch (Exception e) {
            Logger.e(TAG, "copyAssets " + assetName, e);
            return false;
        }
    }

    /**
     * Streams the file in 8 KB chunks, so large videos are never loaded whole. Any open or read
     * failure, including a null path, gives null.
     */
    public static String getSHA1(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits; Formatter maps negative bytes to 00–ff,
            // so the 20-byte digest gives 40 characters.
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Makes a saved video known to the system album. */
    public static void addVideoToAlbum(String path) {
        Context ctx = SdkContext.getContext();
        // Without a context or an existing file, nothing is inserted.
        if (ctx == null || !exists(path)) return;
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, path);
        v.put(MediaStore.Video.Media.DISPLAY_NAME, new File(path).getName());
        // The MIME type is always video/mp4, whatever the file's extension.
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        v.put(MediaStore.Video.Media.SIZE, new File(path).length());
        // MediaStore's DATE_ADDED is in seconds, hence the division of the millisecond clock by
        // 1000.
        v.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        } catch (RuntimeException e) {
            Logger.e(TAG, "addVideoToAlbum", e);
        }
    }
}
