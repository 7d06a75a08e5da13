// Stand-in for the closed image/GL SDK: called members only; it draws nothing.
package com.tencent.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class FilterDefault {
    public static Context main_Context;
    public static boolean ENABLE＿ASSERT = false;

    /** A picture from the app's assets, null when there is none. */
    public static Bitmap decodeBitmap(String assetPath) {
        if (main_Context == null || assetPath == null) return null;
        try (InputStream in = main_Context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A picture from a file, null when it cannot be read. */
    public static Bitmap decodeBitmapOutside(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
