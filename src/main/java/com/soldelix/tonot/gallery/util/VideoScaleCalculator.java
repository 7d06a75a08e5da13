package com.soldelix.tonot.gallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.widget.ImageView;

/**
 * Sizes a video inside the screen for a scale type, and decodes cached thumbnail bytes.
 */
public class VideoScaleCalculator {
    /**
     * @return the size the video is drawn at: CENTER_CROP fills the screen and crops, FIT_XY
     * stretches to it, every other type fits the whole video in (letterboxed). A source without
     * a size fills the screen.
     */
    public static PointF calculate(int screenWidth, int screenHeight, int sourceWidth, int sourceHeight, ImageView.ScaleType scaleType) {
        if (sourceWidth <= 0 || sourceHeight <= 0 || scaleType == ImageView.ScaleType.FIT_XY) {
            return new PointF(screenWidth, screenHeight);
        }
        float scaleX = (float) screenWidth / sourceWidth;
        float scaleY = (float) screenHeight / sourceHeight;
        float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        return new PointF(sourceWidth * scale, sourceHeight * scale);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
