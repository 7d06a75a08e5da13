/*
 * Answers device questions through static helpers that keep no state and read the system afresh on
 * each call. Screen sizes and dip2px share one metrics lookup that tries the given context, then
 * SdkContext.getContext(), then falls back to an empty DisplayMetrics. The methods that take no
 * context rely on the SDK context, and the network check answers NETWORK_NONE when it is null.
 * Build strings, package version, an IPv4 address, external storage state and space, and CPU core
 * count and clock each come from a single platform call wrapped in its own failure default.
 */
package com.tencent.oscar.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts the editor asks: screen, network state, storage, version. */
public class DeviceUtils {
    /** Network states: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G/other mobile. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * A freshly constructed DisplayMetrics has all fields at zero, so without any context callers
     * see width and height 0 and a density of 0.
     */
    private static DisplayMetrics metrics(Context ctx) {
        Context c = ctx != null ? ctx : SdkContext.getContext();
        return c != null ? c.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    /**
     * Passing null makes metrics() use the SDK context.
     */
    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dip2px(Context ctx, float dp) {
        float d = metrics(ctx).density;
        // A density of 0 or less is treated as 1. Adding 0.5 before the int cast rounds to the
        // nearest value for non-negative input, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28
        // px.
        return (int) (dp * (d > 0 ? d : 1f) + 0.5f);
    }

    /**
     * Pixel sizes of the current display metrics; 0 when neither a passed nor an SDK context
     * exists.
     */
    public static int getScreenWidth() { return metrics(null).widthPixels; }
    public static int getScreenWidth(Context ctx) { return metrics(ctx).widthPixels; }
    public static int getScreenHeight() { return metrics(null).heightPixels; }
    public static int getScreenHeight(Context ctx) { return metrics(ctx).heightPixels; }

    public static int getNetworkState() {
        Context c = SdkContext.getContext();
        if (c == null) return NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        // No active network, or one that is not connected, counts as NETWORK_NONE.
        if (ni == null || !ni.isConnected()) return NETWORK_NONE;
        // Any connected type other than WiFi answers 4, so the values 2 and 3 listed in the
        // constants' comment are not returned here.
        return ni.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : 4;
    }

    /**
     * The ctx argument is not read; the answer comes from getNetworkState, which uses the SDK
     * context.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        return getNetworkState() != NETWORK_NONE;
    }

    public static String getMobileDetailInfo() {
        // Four pipe-separated fields: manufacturer, model, release name and API level.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * Any failure, including a null ctx or a package that can't be found, answers 0.
     */
    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's content resolver; a null ctx throws.
     */
    public static String getImei(Context ctx) {
        return android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the first non-loopback address whose raw form has 4 bytes (IPv4). When several
     * exist, interface enumeration order decides which one wins.
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no such address exists or the enumeration throws.
        return "127.0.0.1";
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Compares the free bytes under the external storage root with the request. If StatFs can't be
     * built or read, the answer is true, so callers go ahead rather than stop.
     */
    public static boolean isExternalStorageSpaceEnough(long bytes) {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return fs.getAvailableBytes() >= bytes;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static boolean isDirectoryWritable(String dir) {
        File f = new File(dir);
        // The mkdirs result is not checked; the isDirectory test below reports a failed creation
        // as false.
        if (!f.exists()) f.mkdirs();
        return f.isDirectory() && f.canWrite();
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Highest CPU clock in kHz, 0 when unknown. */
    public static float getCpuMaxFreq() {
        try {
            // Reads cpu0's sysfs maximum frequency. A missing file, an unreadable file or
            // non-numeric text ends in the catch and gives 0.
            String s = new String(java.nio.file.Files.readAllBytes(new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").toPath())).trim();
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0f;
        }
    }

    /** A device with two cores or fewer counts as low-end. */
    public static boolean isLoserDevice() {
        // Uses only the processor count the runtime reports, e.g. 2 gives true and 4 gives false.
        return getNumCores() <= 2;
    }
}
