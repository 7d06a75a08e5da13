/*
 * Saves a Bitmap by compressing it into memory at quality 100 in the chosen format, then writing
 * those bytes to the file; saveAsJpeg fixes the format to JPEG, and failures come back as false
 * instead of exceptions.
 */
package com.soldelix.tonot.common.util;

import android.graphics.Bitmap;

import com.winom.olog.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 用JPEG格式保存为文件
     */
    public static boolean saveAsJpeg(Bitmap bmp, File file) {
        return saveBitmap(bmp, file, Bitmap.CompressFormat.JPEG);
    }

    /**
     * A null bitmap or file returns false before anything is compressed or written.
     */
    public static boolean saveBitmap(Bitmap bmp, File file, Bitmap.CompressFormat format) {
        if (bmp == null || file == null) {
            AppLogger.e("BitmapUtil", "bmp or file is null");
            return false;
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bmp.compress(format, 100, byteStream);
        return writeBytes(byteStream.toByteArray(), file);
    }

    /**
     * Overwrites the file; any IOException, including one from opening it, yields false.
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        boolean ret = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.flush();
            out.close();
            ret = true;
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }
}
