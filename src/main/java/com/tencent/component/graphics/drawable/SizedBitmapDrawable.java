package com.tencent.component.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** BitmapDrawable reporting a set intrinsic size instead of the bitmap's own. */
public class SizedBitmapDrawable extends BitmapDrawable {
    private int mWidth = -1;
    private int mHeight = -1;

    public SizedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** A non-positive size falls back to the bitmap's. */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth > 0 ? mWidth : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight > 0 ? mHeight : super.getIntrinsicHeight();
    }
}
