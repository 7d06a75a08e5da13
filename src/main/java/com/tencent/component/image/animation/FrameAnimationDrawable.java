/*
 * Turns a BitmapFrames set into a looping AnimationDrawable, adding one BitmapDrawable per frame
 * with that frame's duration, and starts playing when first drawn. Its intrinsic size is taken
 * from the first frame with a positive size, not from the frame currently shown.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.util.List;

final class FrameAnimationDrawable extends AnimationDrawable {
    private final Resources mResources;
    private final BitmapFrames frameSet;

    /**
     * Both stay -1 when no frame yields a positive size, which reports no intrinsic size.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    public FrameAnimationDrawable(Resources res, BitmapFrames frameSet) {
        mResources = res;
        this.frameSet = frameSet;

        init();
    }

    private void init() {
        setOneShot(false);

        final List<BitmapFrames.BitmapFrame> frames = frameSet.getFrames();
        if (frames != null && frames.size() > 0) {
            for (final BitmapFrames.BitmapFrame frame : frames) {
                if (frame == null) {
                    continue;
                }

                BitmapDrawable d = new BitmapDrawable(mResources, frame.bitmap);
                addFrame(d, frame.duration);

                // Only the first frame with a positive width and height sets the size; later
                // frames never change it.
                if (mWidth <= 0 || mHeight <= 0) {
                    mWidth = d.getIntrinsicWidth();
                    mHeight = d.getIntrinsicHeight();
                }
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Called on every draw so playback begins without an explicit start. AnimationDrawable
        // ignores start while it is already running.
        start();
    }
}
