/*
 * applyExif redraws a bitmap through a Matrix built from its EXIF orientation, and toBytes encodes
 * one, choosing PNG to keep transparency and JPEG otherwise.
 */
package com.tencent.component.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers of the image cache. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Turns/flips the bitmap as its EXIF orientation says; the source is recycled when copied. */
    public static Bitmap applyExif(Bitmap bitmap, ExifInterface exif) {
        if (bitmap == null || exif == null) {
            return bitmap;
        }
        // A missing orientation tag reads as ORIENTATION_NORMAL, which, like any unlisted value,
        // falls to default and returns the same bitmap untouched.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix m = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: m.setScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: m.setRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: m.setScale(1, -1); break;
            // setRotate then postScale rotates first and mirrors horizontally after; the
            // transverse case does the same with -90 degrees.
            case ExifInterface.ORIENTATION_TRANSPOSE: m.setRotate(90); m.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: m.setRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: m.setRotate(-90); m.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: m.setRotate(-90); break;
            default: return bitmap;
        }
        // Filter true smooths the turned pixels; createBitmap may hand back the source itself, so
        // only a distinct copy lets the source be recycled.
        Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    /** PNG when the bitmap has alpha, else JPEG at quality 90. */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality of 90 only matters for JPEG, since PNG is lossless.
        bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
