/*
 * File and resource helpers: deleting a file or path with logging, reading a raw resource as UTF-8
 * text, and checking for mounted external storage with free space. deletePath goes through
 * deleteFile, and readRawResource returns an empty or partial string instead of throwing on read
 * errors.
 */
package com.soldelix.tonot.common.util;

import android.content.Context;

import com.winom.olog.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class IOUtils {
    /**
     * A null file counts as success, since there is nothing to delete.
     */
    public static boolean deleteFile(File file) {
        boolean ret = true;
        if (file != null) {
            ret = file.delete();
            AppLogger.i("IOUtils", "delete file %s, result: %b", file.getPath(), ret);
        }
        return ret;
    }

    public static boolean deletePath(String path) {
        if (MiscUtils.isEmptyString(path)) {
            return false;
        }

        return deleteFile(new File(path));
    }

    public static String readRawResource(Context context, int res_id) {
        StringBuilder sb = new StringBuilder("");
        InputStream in = null;
        BufferedReader br = null;
        try {
            in = context.getResources().openRawResource(res_id);
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String readline = "";
        try {
            // Lines are appended without their separators, so a resource containing "a\nb" returns
            // "ab".
            while (br != null && ((readline = br.readLine()) != null)) {
                sb.append(readline);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the wrapped stream, so the raw stream is closed
                // directly only when the reader was never built.
                if (br != null) {
                    br.close();
                } else if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static boolean hasFreeExternalStorage() {
        // Converting bytes to megabytes keeps the sign, so any free byte at all makes this true.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED) && android.os.Environment.getExternalStorageDirectory().getFreeSpace() / 1024.0f / 1024.0f > 0;
    }
}
