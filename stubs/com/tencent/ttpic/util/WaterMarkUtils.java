// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WaterMarkUtils {
    /**
     * Writes the watermarked video to out. No mark is drawn (no renderer): the video is copied as it
     * is. Returns false when the copy fails.
     */
    public static boolean waterMark(String in, String out, long duration, int width, int height, int rotation,
                                    boolean defaultMark, boolean mute, Bitmap mark) {
        if (in == null || out == null) return false;
        try (InputStream i = new FileInputStream(in); OutputStream o = new FileOutputStream(out)) {
            byte[] buf = new byte[65536];
            int n;
            while ((n = i.read(buf)) > 0) o.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            new File(out).delete();
            return false;
        }
    }
}
