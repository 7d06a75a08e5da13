/*
 * Lays out a video's thumbnails as a strip on a parent view. The constructor resets the shared
 * WeishiVideoFramesFetcher for the video and registers an observer that posts an invalidate to the
 * main thread for each frame that arrives. draw then asks the fetcher for every index, drawing the
 * frames that are ready; each miss queues a load, whose arrival triggers the next redraw. Cells
 * start half a thumb width in from the left.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

/**
 * Draws a video's frames as a strip across the time bar: frame i covers msPerFrame of video and
 * frameWidth pixels. Frames come from WeishiVideoFramesFetcher; each one that arrives redraws
 * the parent.
 */
public class TimeBarScrollProcessor {
    /** One fetched frame of the strip. */
    public static class Frame {
        public Bitmap frameBitmap;
        public int index;
    }

    private final WeishiFrameParent parent;
    private final float frameWidth, frameHeight;
    private final int frameCount, thumbWidth;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private final Rect src = new Rect();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float top;

    public TimeBarScrollProcessor(WeishiFrameParent parent, String videoPath, int duration, int numbersPerScreen,
                                  float frameWidth, float frameHeight, int width, int thumbWidth, int msPerFrame, int number) {
        this.parent = parent;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.thumbWidth = thumbWidth;
        // At least one screen of cells is drawn even when fewer frames are asked for; number 6
        // with numbersPerScreen 10 gives 10 cells.
        this.frameCount = Math.max(number, numbersPerScreen);
        WeishiVideoFramesFetcher.get().init(videoPath, frameCount, duration);
        // The fetcher's observers run on its worker thread, so the redraw is posted to the main
        // looper.
        WeishiVideoFramesFetcher.get().getWeishiFrameAdapter().addObserver((index, frame) -> mainHandler.post(() -> parent.invalidate()));
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < frameCount; i++) {
            Frame f = WeishiVideoFramesFetcher.get().fetchFrameByIndex(i);
            // Frames still loading, or recycled by a release, are skipped on this pass.
            if (f == null || f.frameBitmap == null || f.frameBitmap.isRecycled()) continue;
            Bitmap b = f.frameBitmap;
            // Centre-crop the frame into its cell.
            float cellRatio = frameWidth / frameHeight;
            int sw = b.getWidth(), sh = b.getHeight();
            // A 160x90 frame in a 50x100 cell (ratio 0.5) is wider than the cell, so w is 45 and
            // the source becomes columns 57 to 102 over all rows.
            if ((float) sw / sh > cellRatio) {
                int w = (int) (sh * cellRatio);
                src.set((sw - w) / 2, 0, (sw + w) / 2, sh);
            } else {
                int h = (int) (sw / cellRatio);
                src.set(0, (sh - h) / 2, sw, (sh + h) / 2);
            }
            dst.set(thumbWidth / 2f + i * frameWidth, top, thumbWidth / 2f + (i + 1) * frameWidth, top + frameHeight);
            canvas.drawBitmap(b, src, dst, paint);
        }
    }

    /** Whether the point lies on the strip. */
    public boolean isPressedFrame(float x, float y) {
        return y >= top && y <= top + frameHeight && x >= thumbWidth / 2f && x <= thumbWidth / 2f + frameCount * frameWidth;
    }

    public void destroy() {
        // Releases the shared fetcher and recycles its bitmaps, so any other user of that fetcher
        // loses its frames too.
        WeishiVideoFramesFetcher.get().release();
    }
}
