/*
 * Reads a raw resource as UTF-8 text.
 */
package com.tencent.ptu.xffects.utils;

import android.content.Context;

import com.tencent.ptu.xffects.io.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceUtils {
    /** A raw resource's text, or null when it cannot be read. */
    public static String readRawText(Context context, int resId) {
        if (context == null) return null;
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return new String(StreamUtils.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
