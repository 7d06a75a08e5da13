package com.tencent.ptu.xffects.utils;

import android.graphics.BitmapFactory;

public class ImageUtils {
    /**
     * The picture's size scaled down, keeping its shape, to fit maxWidth x maxHeight (a side of 0
     * or less sets no limit); {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int w = Math.max(opts.outWidth, 0);
        int h = Math.max(opts.outHeight, 0);
        float scale = 1f;
        if (maxWidth > 0 && w > maxWidth) scale = Math.min(scale, (float) maxWidth / w);
        if (maxHeight > 0 && h > maxHeight) scale = Math.min(scale, (float) maxHeight / h);
        return new int[]{Math.round(w * scale), Math.round(h * scale)};
    }
}
