/*
 * Resolves per-purpose cache directories under one base path and names files by hashing keys.
 * Every public getter passes a fixed folder name to getDiskCacheDir. That method picks a base path
 * from storage state, appends the folder name and creates the directory. Only getFakeFeedVideoDir
 * stores its result; the other getters re-evaluate storage on each call, so their path can change
 * between calls.
 */
package com.tencent.oscar.base.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheDirs {

    public static final String TAG = CacheDirs.class.getSimpleName();

    /**
     * Read once when the class loads; an empty value makes getDiskCacheDir use the app's internal
     * cache dir as its fallback.
     */
    public static String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static File getVideoLruCacheDir() {

        return getDiskCacheDir(SdkContext.getContext(), "video_lru_cache");
    }

    public static File getVideoDiskCacheDir() {
        return getDiskCacheDir(SdkContext.getContext(), "video_cache");
    }

    public static File getImageCacheDir() {
        return getDiskCacheDir(SdkContext.getContext(), "image_cache");
    }

    public static File getAudioCacheDir() {
        return getDiskCacheDir(SdkContext.getContext(), "audio_cache");
    }

    public static File getSharedVideoCacheDir() {
        return getDiskCacheDir(SdkContext.getContext(), "shared_video_cache");
    }

    /**
     * Set on the first call to getFakeFeedVideoDir and reused afterwards, even if storage state
     * changes later.
     */
    private static File fakeFeedVideoDir;

    public static File getFakeFeedVideoDir() {
        if (fakeFeedVideoDir == null) {
            fakeFeedVideoDir = getDiskCacheDir(SdkContext.getContext(), "fake_feed_video");
        }
        return fakeFeedVideoDir;
    }

    public static File getMaterialCacheDir() {

        return getDiskCacheDir(SdkContext.getContext(), "material_cache");
    }

    /**
     * Prefers the writable external cache dir when enough space is free,
     * otherwise falls back to ROOT or the internal cache dir.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {

        String cachePath = "";

        // 50L * 1024 * 1024 is 52,428,800 bytes, the free space external storage needs before it
        // is tried. The L suffix keeps the product in long arithmetic.
        if (DeviceUtils.isExternalStorageAvailable() && DeviceUtils.isExternalStorageSpaceEnough(50L * 1024 * 1024)) {

            cachePath = getExternalCacheDir(context).getPath();

            // Clearing cachePath sends an unwritable external dir down the same fallback path as
            // unavailable storage.
            if (!DeviceUtils.isDirectoryWritable(cachePath)) {
                cachePath = "";
            }
        }

        if (TextUtils.isEmpty(cachePath)) {

            if (TextUtils.isEmpty(CacheDirs.ROOT)) {
                File cacheDir = context.getCacheDir();
                cachePath = (cacheDir == null ? "" : cacheDir.getPath());

            } else {
                // With a non-empty ROOT the path becomes ROOT/Android/data/<package>/cache.
                cachePath = ROOT + File.separator + getCacheBaseDir(context);
            }
        }

        File targetCacheDir = new File(cachePath + File.separator + uniqueName);

        // mkdirs creates any missing parent folders too; its boolean result is not checked, so the
        // returned File may not exist.
        if (!targetCacheDir.exists() || !targetCacheDir.isDirectory()) {
            targetCacheDir.mkdirs();
        }

        Logger.v(TAG, "getDiskCacheDir(), cachePath = " + targetCacheDir.getAbsolutePath());

        return targetCacheDir;
    }

    private static File getExternalCacheDir(Context context) {

        // When the platform returns null here, the path is built by hand under the external
        // storage root using the same Android/data/<package>/cache layout.
        File file = context.getExternalCacheDir();

        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getPath()
                    + File.separator + getCacheBaseDir(context));
        }

        return file;
    }

    private static String getCacheBaseDir(Context context) {

        return "Android/data/" + context.getPackageName() + "/cache";
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable
     * for using as a disk filename.
     *
     * @param key The key used to store the file
     * @return A {@link String} hash descriptor
     */
    public static String hashKeyForDisk(String key) {

        String cacheKey;

        try {
            // An MD5 digest has 16 bytes, so the hex form is always 32 lowercase characters.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset; a null key throws NullPointerException.
            mDigest.update(key.getBytes());

            cacheKey = bytesToHexString(mDigest.digest());

        } catch (NoSuchAlgorithmException e) {

            // This fallback returns the decimal String.hashCode, which can start with '-' and is
            // far shorter than the hex form.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {

            // Masking with 0xFF turns the signed byte into 0..255: byte -1 becomes 255, giving
            // "ff".
            String hex = Integer.toHexString(0xFF & bytes[i]);

            // Pads single-digit results so each byte takes two characters: byte 10 gives "a",
            // written as "0a".
            if (hex.length() == 1) {
                builder.append('0');
            }

            builder.append(hex);
        }

        return builder.toString();
    }
}
