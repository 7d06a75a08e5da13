package com.tencent.component.cache.bitmap;

import android.graphics.Bitmap;

/**
 * Work done on a decoded image before it is cached, e.g. rounding or cropping. The id tells
 * processors of one class with different settings apart in the cache keys.
 */
public abstract class ImageProcessor {

    /**
     * Returns the processed bitmap; it may be the source itself. With recycleSource set the source
     * may be recycled once a new bitmap was made.
     */
    public abstract Bitmap doProcess(Bitmap source, boolean recycleSource);

    public String id() {
        return "";
    }
}
