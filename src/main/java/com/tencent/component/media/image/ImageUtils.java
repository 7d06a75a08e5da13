/*
 * Builds loader urls for asset files and drawable resources by delegating to ImageSource.
 */
package com.tencent.component.media.image;

import com.tencent.component.cache.bitmap.ImageSource;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static String assetUrl(String fileName) {
        return ImageSource.assetUri(fileName);
    }

    public static String resUrl(int resId) {
        return ImageSource.drawableUri(resId);
    }
}
