package com.soldelix.tonot.common.constants;

import android.os.Environment;

/**
 * Folders of the app on the phone's storage.
 */
public class AppConstants {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TonotGlass";
    public static final String ROOT_PATH = ROOT_DIR;
    /** Imported photos and videos of the glasses. */
    public static final String MEDIA_DIR = ROOT_DIR + "/media";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";
    public static final String LOG_DIR = ROOT_DIR + "/log";
    public static final String DEFAULT_CROP_FOLDER = ROOT_DIR + "/crop";
    /** Files made for one use, such as video thumbnails to share. */
    public static final String VOLATILE_CACHE_DIR = ROOT_DIR + "/cache";
}
