/*
 * Shows a BitmapResource's bitmap at a size scaled to cover the requested width and height without
 * ever shrinking, and passes that size to setSize. Width and height travel between the helpers
 * packed into one long.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.tencent.component.graphics.drawable.SizedBitmapDrawable;

final class ScaledBitmapDrawable extends SizedBitmapDrawable {
    final BitmapResource resource;

    public ScaledBitmapDrawable(Resources res, BitmapResource resource, int w, int h) {
        super(res, resource.getBitmap());
        this.resource = resource;

        final long dimensions = scaledSize(resource.getBitmap(), w, h);
        setSize(unpackWidth(dimensions), unpackHeight(dimensions));
    }

    private long scaledSize(Bitmap bitmap, int w, int h) {
        return bitmap == null ? 0 : computeScaledDimensions(bitmap.getWidth(), bitmap.getHeight(), w, h);
    }

    protected static long computeScaledDimensions(int orig_w, int orig_h, int dst_w, int dst_h) {
        float scale;

        if (dst_w > 0 || dst_h > 0) {
            // Scales by the axis that needs the larger factor, so the result covers the target.
            // For example, a 100x50 image for 300x100 gives 300*50 > 100*100, scale 3 and 300x150;
            // if only one target side is positive, that side decides.
            if (dst_w * orig_h > dst_h * orig_w) {
                scale = ((float) dst_w) / orig_w;
            } else {
                scale = ((float) dst_h) / orig_h;
            }
        } else {
            scale = 1.0f;
        }

        // never scale down
        scale = (scale < 1.0f ? 1.0f : scale);
        final int w = (int) (scale * orig_w);
        final int h = (int) (scale * orig_h);

        return pack(w, h);
    }

    protected static long pack(int w, int h) {
        // Width goes in the high 32 bits and height in the low 32 bits; unpackWidth and
        // unpackHeight reverse this.
        return (((long) w) << 32) | ((long) h);
    }

    protected static int unpackWidth(long size) {
        return (int) (size >>> 32);
    }

    protected static int unpackHeight(long size) {
        return (int) (size & 0xFFFFFFFFL);
    }
}
