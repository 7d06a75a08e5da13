/*
 * Turns a media file into a bitmap no larger than needed. load checks that the path names an
 * existing regular file, then hands pictures to loadPicture and videos to loadVideoFrame. It
 * passes either result through scaleDown, which caps the size. Each step returns null when it
 * fails, and scaleDown passes a null straight through, so a missing or broken file ends as null
 * from load.
 */
package com.soldelix.tonot.gallery.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Decodes thumbnails and previews from the media files: pictures are sampled down to the asked
 * size and turned upright from their EXIF orientation, videos give a frame near their start.
 */
public class ThumbLoader {
    public interface BitmapListener extends GalleryBitmapCache.BitmapListener {
    }

    public static final int THUMB_SIZE = 320;

    /**
     * @param type 2 for a video, anything else for a picture
     * @return the bitmap, or null when the file is missing or can't be decoded
     */
    public static Bitmap load(String path, int type, int maxSize) {
        // A directory or an empty path fails here as well, because isFile is true only for a
        // regular file.
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        // The video path does not use maxSize while decoding; scaleDown is the only step that
        // shrinks the grabbed frame.
        Bitmap bitmap = type == 2 ? loadVideoFrame(path) : loadPicture(path, maxSize);
        return scaleDown(bitmap, maxSize);
    }

    static Bitmap loadPicture(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles only while both halved sides stay at or above maxSize, so the shorter
        // side never drops below it. For example, 4000x3000 with maxSize 320 tries 2, 4 and 8,
        // giving 500x375; 16 would give 250 and is refused.
        while (options.outWidth / (sample * 2) >= maxSize && options.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Mirrored or transposed orientations map to 0, so those pictures are left unturned.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (Exception e) {
            // no EXIF: keep the picture as it is
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap came back.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    static Bitmap loadVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Takes the sync frame nearest the start, not an exact frame at 0.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }

    static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Bitmaps whose longest side is at most twice maxSize are kept. With maxSize 320, a
        // 640-wide picture is returned unchanged.
        if (longest <= maxSize * 2) {
            return bitmap;
        }
        // The scale makes the shorter side equal maxSize. For example, 1920x1080 with maxSize 320
        // gives 320/1080 ≈ 0.296, so 569x320; Math.max keeps each side at least 1.
        float scale = (float) maxSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
