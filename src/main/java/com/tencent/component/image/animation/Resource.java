/*
 * Abstract image resource that reports its memory size, its recycled state and whether it is
 * static, and creates a drawable for a requested width and height.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class Resource {
    public abstract int size();
    public abstract boolean isRecycled();
    public abstract boolean isStatic();
    public abstract Drawable createDrawable(Resources res, int w, int h);
}
