/*
 * Draws a single wrapped drawable, the decor, and forwards bounds, alpha, color filter, size,
 * opacity and the start and stop of an animatable decor to it. The decor's own invalidate and
 * schedule requests come back through this drawable's callback methods, which pass them up to
 * whatever holds this drawable. Alpha and color filter are kept here so that a decor set later
 * gets the same values.
 */
package com.tencent.component.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Shows another drawable (the decor) in its bounds; animated subclasses swap the decor per frame.
 * Start and stop are handed on to an animatable decor.
 */
public abstract class DecorDrawable extends BaseDrawable implements Drawable.Callback {
    private Drawable mDecor;
    private int mRepeatCount = -1;
    private int mAlpha = 255;
    private ColorFilter mColorFilter;

    protected void setDecor(Drawable decor) {
        if (decor == mDecor) {
            return;
        }
        // Computed before the swap: a layout is requested only when the intrinsic size may differ,
        // including any change to or from null.
        boolean sizeChanged = mDecor == null || decor == null
                || mDecor.getIntrinsicWidth() != decor.getIntrinsicWidth()
                || mDecor.getIntrinsicHeight() != decor.getIntrinsicHeight();
        if (mDecor != null) {
            // Detaching the old decor stops its invalidations and scheduled frames from reaching
            // this drawable.
            mDecor.setCallback(null);
        }
        mDecor = decor;
        if (decor != null) {
            decor.setCallback(this);
            decor.setBounds(getBounds());
            decor.setAlpha(mAlpha);
            decor.setColorFilter(mColorFilter);
        }
        // Only a View callback can re-measure; other holders just get the invalidate below.
        if (sizeChanged && getCallback() instanceof android.view.View) {
            ((android.view.View) getCallback()).requestLayout();
        }
        invalidateSelf();
    }

    public Drawable getDecor() {
        return mDecor;
    }

    /** Times the animation repeats after the first pass; negative means for ever (the default). */
    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    protected void dispatchStart() {
        if (mDecor instanceof Animatable) {
            ((Animatable) mDecor).start();
        }
        invalidateSelf();
    }

    protected void dispatchStop() {
        if (mDecor instanceof Animatable) {
            ((Animatable) mDecor).stop();
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Any decor redraw invalidates this whole drawable; the who argument is not checked.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDecor != null) {
            mDecor.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mDecor != null) {
            mDecor.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 with no decor is the Drawable convention for having no intrinsic size.
        return mDecor != null ? mDecor.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDecor != null ? mDecor.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        if (mDecor != null) {
            mDecor.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        if (mDecor != null) {
            mDecor.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no decor nothing is drawn, so the drawable reports itself transparent.
        return mDecor != null ? mDecor.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
