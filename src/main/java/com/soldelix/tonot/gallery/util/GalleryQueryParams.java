/*
 * Holds the two gallery query values and copies them to and from a Bundle under fixed keys, so a
 * query can travel with the Bundle and be rebuilt later.
 */
package com.soldelix.tonot.gallery.util;

import android.os.Bundle;

import java.util.Locale;

/**
 * 媒体浏览查询参数
 */
public class GalleryQueryParams {
    public String sourceType;
    public int mediaType;

    /**
     * The Bundle must be non-null. A missing source type reads as null, and a missing media type
     * falls back to 3.
     */
    public static GalleryQueryParams fromBundle(Bundle bundle) {
        GalleryQueryParams params = new GalleryQueryParams();
        params.sourceType = bundle.getString("query_source_type");
        params.mediaType = bundle.getInt("query_media_type", 3);
        return params;
    }

    /**
     * Uses the same keys that fromBundle reads, so writing and then reading a Bundle restores both
     * fields.
     */
    public static void toBundle(GalleryQueryParams params, Bundle bundle) {
        bundle.putString("query_source_type", params.sourceType);
        bundle.putInt("query_media_type", params.mediaType);
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "source: %s, type: %d", sourceType, mediaType);
    }
}
