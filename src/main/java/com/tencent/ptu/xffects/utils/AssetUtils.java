package com.tencent.ptu.xffects.utils;

import android.content.Context;

import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Reads and copies the app's bundled assets. */
public class AssetUtils {
    private static final String ASSETS_PREFIX = "assets://";

    /** Copies an asset to a file, making its folder; false when the asset cannot be read. */
    public static boolean copyAssets(String assetPath, String dstPath) {
        Context context = AppEnvironment.getAppContext();
        if (context == null || assetPath == null || dstPath == null) return false;
        File dst = new File(dstPath);
        File dir = dst.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            dst.delete();
            return false;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }

    /** An asset's text, or null when it cannot be read. */
    public static String loadAssetsString(Context context, String assetPath) {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new String(StreamUtils.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of a file, or of an asset when the path starts with assets://. */
    public static String readText(String path) {
        if (path == null) return null;
        if (path.startsWith(ASSETS_PREFIX)) {
            return loadAssetsString(AppEnvironment.getAppContext(), path.substring(ASSETS_PREFIX.length()));
        }
        try (InputStream in = new FileInputStream(path)) {
            return new String(StreamUtils.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
