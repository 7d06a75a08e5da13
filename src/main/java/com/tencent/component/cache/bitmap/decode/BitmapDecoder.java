/*
 * Thin static wrappers over BitmapFactory with no padding rectangle. The bounds readers let a
 * caller learn an image's size before deciding how to decode it.
 */
package com.tencent.component.cache.bitmap.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.io.InputStream;

/** BitmapFactory calls of the image cache; the read* ones fill only the bounds of the options. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static void readBounds(InputStream is, BitmapFactory.Options options) {
        // With inJustDecodeBounds set, BitmapFactory fills outWidth, outHeight and outMimeType
        // without allocating pixels. Resetting the flag lets the same options drive the real
        // decode. The stream is consumed here, so a later decode needs a reset or a new stream.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        options.inJustDecodeBounds = false;
    }

    public static void readBoundsFromBytes(byte[] bytes, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inJustDecodeBounds = false;
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options options) {
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

    public static Bitmap decodeStream(InputStream is, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(is, null, options);
    }

    public static Bitmap decodeByteArray(byte[] bytes, int offset, int length, BitmapFactory.Options options) {
        return BitmapFactory.decodeByteArray(bytes, offset, length, options);
    }
}
