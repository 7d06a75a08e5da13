/*
 * Small file and resource helpers: deleting a file or a path and logging the result, reading a raw
 * resource into one string, and checking that external storage is mounted and has free space.
 * Failures mostly come back as return values, such as false or a partial string, rather than
 * exceptions. deleteFileByPath checks the path with MiscUtils before passing a File to deleteFile.
 */
package com.soldelix.tonot.common.util2;

import android.content.Context;
import android.os.Environment;

import com.winom.olog.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class IOUtils {

    private static final String TAG = "IOUtils";

    public static boolean deleteFile(File file) {
        boolean isSuccess = true;
        // A null file counts as success: nothing is deleted and true is returned.
        if (file != null) {
            // File.delete returns false for a missing file or a non-empty directory.
            isSuccess = file.delete();
            Logger.d(TAG, "delete file %s, result: %b", file.getPath(), isSuccess);
        }
        return isSuccess;
    }

    public static boolean deleteFileByPath(String path) {
        // A null or empty path returns false without touching the file system, unlike the true
        // that deleteFile returns for null.
        if (MiscUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static String readRawResource(Context context, int rawResId) {
        StringBuilder sb = new StringBuilder("");
        BufferedReader br = null;
        try {
            // A missing resource id throws Resources.NotFoundException, which this method does not
            // catch.
            InputStream is = context.getResources().openRawResource(rawResId);
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        while (null != br) {
            String line = null;
            try {
                line = br.readLine();
                if (null != line) {
                    // readLine strips line terminators and none are added back, so "a\nb" comes
                    // back as "ab".
                    sb.append(line);
                } else {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read error stops the loop, and the lines appended so far are returned.
                break;
            }

        }
        if (null != br) {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        File file = Environment.getExternalStorageDirectory();
        // Free bytes are converted to MiB as a float; only whether the result is above zero
        // matters, so even 1 free byte (about 0.00000095) passes.
        float size = file.getFreeSpace() / 1024.0f / 1024.0f;
        if (size > 0f) {
            return true;
        } else {
            return false;
        }
    }
}
