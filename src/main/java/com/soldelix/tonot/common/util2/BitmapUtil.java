/*
 * Encodes a Bitmap into an in-memory byte buffer and then writes those bytes to a file, reporting
 * the outcome as a boolean instead of throwing. The two-argument save defaults to JPEG, and both
 * saves go through compress and then writeBytes, which overwrites any existing file.
 */
package com.soldelix.tonot.common.util2;

import android.graphics.Bitmap;

import com.winom.olog.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static boolean saveBitmap(Bitmap bmp, File file) {
        return saveBitmap(bmp, file, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmap(Bitmap bmp, File file, Bitmap.CompressFormat fmt) {
        if (bmp == null || file == null) {
            Logger.e(TAG, "bmp or file is null");
            return false;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the maximum; PNG is lossless and ignores this value.
        bmp.compress(fmt, 100, baos);
        return writeBytes(baos.toByteArray(), file);
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        boolean result = true;
        // Opening the stream creates the file or truncates an existing one before the bytes are
        // written.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // Any IOException ends up here and becomes false, for example a missing parent
            // directory reported as FileNotFoundException; the exception itself is dropped.
            result = false;
        }
        return result;
    }

}
