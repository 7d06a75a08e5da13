/*
 * Wraps one non-null bitmap as a static Resource whose drawable is a ScaledBitmapDrawable sized
 * from the requested width and height.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.component.utils.Assertions;

public final class BitmapResource extends Resource {
    private final Bitmap mBitmap;

    public BitmapResource(Bitmap bitmap) {
        Assertions.assertTrue(bitmap != null);
        mBitmap = bitmap;
    }

    @Override
    public int size() {
        // Reports rowBytes times height while the bitmap is live, and 0 once it has been recycled.
        return mBitmap.isRecycled() ? 0 : mBitmap.getRowBytes() * mBitmap.getHeight();
    }

    @Override
    public boolean isRecycled() {
        return mBitmap.isRecycled();
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    @Override
    public Drawable createDrawable(Resources res, int w, int h) {
        return new ScaledBitmapDrawable(res, this, w, h);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
