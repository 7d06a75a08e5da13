/*
 * Holds an ordered list of bitmap frames, each with a display duration, as a non-static Resource.
 * createDrawable hands the set to FrameAnimationDrawable, which reads getFrames to build a looping
 * animation. size reports the combined bitmap memory of the frames.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.component.utils.Assertions;

import java.util.ArrayList;
import java.util.List;

public final class BitmapFrames extends Resource {

    public static class BitmapFrame {
        public final Bitmap bitmap;
        public final int duration;

        public BitmapFrame(Bitmap bitmap, int duration) {
            Assertions.assertTrue(bitmap != null);

            this.bitmap = bitmap;
            this.duration = duration;
        }
    }

    private ArrayList<BitmapFrame> frames = new ArrayList<BitmapFrame>();
    private int mFrameCount = 0;
    private boolean recycled = false;

    @Override
    public int size() {
        int size = 0;
        // Sums the bytes of every frame. Recycled bitmaps count as zero, so the total shrinks as
        // frames are recycled.
        for (BitmapFrame f : frames) {
            size += frameSize(f);
        }
        return size;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean isStatic() {
        return false;
    }

    @Override
    public Drawable createDrawable(Resources res, int w, int h) {
        FrameAnimationDrawable ad = new FrameAnimationDrawable(res, this);
        return ad.getNumberOfFrames() > 0 ? ad : null;
    }

    public void addFrame(BitmapFrame frame) {
        // Null frames are dropped here, so this method never adds a null entry.
        if (frame != null) {
            frames.add(frame);
            mFrameCount++;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect later size and
     * createDrawable calls.
     */
    public List<BitmapFrame> getFrames() {
        return frames;
    }

    private int frameSize(BitmapFrame frame) {
        final Bitmap bitmap = frame == null ? null : frame.bitmap;
        // Row stride times height; for example, a 100x50 ARGB_8888 bitmap with 400-byte rows gives
        // 20000.
        return bitmap == null || bitmap.isRecycled() ? 0 : (bitmap.getRowBytes() * bitmap.getHeight());
    }
}
