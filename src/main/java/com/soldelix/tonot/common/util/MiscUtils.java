/*
 * Static helpers shared across the app: null-safe string and collection checks, integer parsing
 * with a fallback, dp-to-pixel conversion, hex encoding, a shared Gson, a cached status bar
 * height, version lookup and launching another app or its download page. The Random and the status
 * bar height are lazily filled static state, and the version and launch helpers rely on AppContext
 * already holding the application context.
 */
package com.soldelix.tonot.common.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.soldelix.tonot.common.app.AppContext;
import com.winom.olog.AppLogger;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Random;

public class MiscUtils {
    /**
     * Created on the first setRandomSeed call.
     */
    static Random random;
    static int staturBarHeight = -1;
    /**
     * Degrees-to-radians factor, approximately pi / 180.
     */
    static double degreeToRadian = 0.01745329252;
    static double earthRadius = 6.3706935E06;

    public static void setRandomSeed(long seed) {
        // Only the lazy creation is guarded by the class lock; seeding happens after it.
        synchronized (MiscUtils.class) {
            if (random == null) {
                random = new Random();
            }
        }
        random.setSeed(seed);
    }

    public static boolean stringEquals(String str1, String str2) {
        // 两者都为null时相等, 其他情况使用字符串对比
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 != null && str1.equals(str2)) {
            return true;
        }

        return false;
    }

    /**
     * string -> int, 出错返回默认值
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int ret = defaultValue;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
            // A null input returns the default silently, so only malformed text such as "12a" is
            // logged.
            if (value != null) {
                AppLogger.e("MiscUtils", "parserInt error " + value, e);
            }
        }

        return ret;
    }

    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyCollection(Collection c) {
        return c == null || c.size() == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * null和""同义
     */
    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * 单位转换，DP转像素
     */
    public static int dip2px(Context c, float dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: 25dp at density 1.5 gives 37.5 + 0.5 =
        // 38 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Expects a nibble in 0..15 and yields lowercase digits, e.g. 11 becomes 'b'.
     */
    static char toHexChar(byte value) {
        if (value <= 9) {
            return (char) ('0' + value);
        } else {
            return (char) ('a' + value - 10);
        }
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    /**
     * Encodes bytes[offset, offset + len) as two lowercase hex digits per byte, high nibble first;
     * a null array gives an empty string.
     */
    public static String toHexString(byte[] bytes, int offset, int len) {
        if (bytes == null) {
            return "";
        }

        if (offset < 0 || offset + len > bytes.length) {
            throw new IndexOutOfBoundsException("");
        }

        StringBuilder ret = new StringBuilder();
        for (int i = offset; i < offset + len; i++) {
            // Masking maps a negative byte into 0..255, so -1 becomes 255, then nibbles 15 and 15,
            // giving "ff".
            int unsignedByte = bytes[i] & 0xff;
            ret.append(toHexChar((byte) (unsignedByte / 16)));
            ret.append(toHexChar((byte) (unsignedByte % 16)));
        }

        return ret.toString();
    }

    /**
     * One Gson instance is shared by all callers of getGson.
     */
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // 第一次调用进行初始化
        if (-1 == staturBarHeight) {
            // 25dp is the fallback kept if the reflective lookup below fails; either way the
            // result is cached and later calls ignore the context.
            staturBarHeight = dip2px(context, 25);
            try {
                // Reads the platform's internal status_bar_height resource id by reflection, then
                // resolves it to pixels for this context.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resourceId = Integer.parseInt(field.get(obj).toString());
                staturBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return staturBarHeight;
    }

    public static boolean isTrue(Boolean value) {
        // null counts as false.
        return value != null && ((boolean) value);
    }

    public static String getVersionName() {
        // Stays null if the package info can't be read.
        String versionName = null;
        try {
            Context context = AppContext.getInstance().getAppContext();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            AppLogger.e("MiscUtils", "getVersionName failed ");
        }
        return versionName;
    }

    public static void openApp(String packageName, String className) {
        Context context = AppContext.getInstance().getAppContext();

        final Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final ComponentName comp = new ComponentName(packageName, className);
        intent.setComponent(comp);

        // Resolving checks that the target component exists before launching it.
        final ActivityInfo ri = intent.resolveActivityInfo(
                context.getPackageManager(),
                PackageManager.MATCH_DEFAULT_ONLY);

        if (ri != null) {
            context.startActivity(intent);
        } else {
            // When the component can't be resolved, a download page for the package is opened
            // instead; if nothing handles that, the failure is only logged.
            final Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                AppLogger.i("MiscUtils", "Activity not found");
            }
        }
    }
}
