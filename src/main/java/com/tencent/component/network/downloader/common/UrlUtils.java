package com.tencent.component.network.downloader.common;

import android.net.Uri;
import android.text.TextUtils;

/** Url checks of the downloader. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** An http(s) url with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** The host of the url, or null. */
    public static String getDomain(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }
}
