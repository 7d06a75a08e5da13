/*
 * Reads image sizes and decodes power-of-two subsampled images, with a bounds-only pass first so
 * pixels are decoded once.
 */
package com.tencent.oscar.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The image's size from its header, or null when it can't be read. */
    public static Size getBitmapSize(String path) {
        if (path == null) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // Sizes are not positive when the header can't be decoded.
        return o.outWidth > 0 && o.outHeight > 0 ? new Size(o.outWidth, o.outHeight) : null;
    }

    /** Decodes the file subsampled to about reqWidth x reqHeight. */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight, BitmapFactory.Options opts) {
        // A passed-in Options is changed: its bounds flag and sample size are overwritten.
        BitmapFactory.Options o = opts != null ? opts : new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // Doubles while both halved sides still reach the request; e.g. 4000x3000 for 1000x1000:
        // 2000x1500 passes, 1000x750 fails, so sample is 2.
        while (reqWidth > 0 && reqHeight > 0 && o.outWidth / (sample * 2) >= reqWidth && o.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
