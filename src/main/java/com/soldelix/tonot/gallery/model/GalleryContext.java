/*
 * Holds the application context, set by the first initialize call and left as is after that, plus
 * the preferences name the disk cache uses; getContext returns null until initialize runs.
 */
package com.soldelix.tonot.gallery.model;

import android.content.Context;

public class GalleryContext {
    Context mContext;
    static final GalleryContext sInstance = new GalleryContext();

    private GalleryContext() {
    }

    public static synchronized void initialize(Context context) {
        if (sInstance.mContext == null) {
            sInstance.mContext = context.getApplicationContext();
        }
    }

    public static String getPrefsName() {
        return "gallery";
    }

    public static Context getContext() {
        return sInstance.mContext;
    }

}
