/*
 * Static helpers for null-safe string, collection and byte-array checks, integer parsing with a
 * fallback, dp-to-pixel and byte-to-hex conversion, a cached status bar height, the app's version
 * name, and launching another app's activity. getVersionName and openApp get their context from
 * the AppContext singleton instead of a parameter. bytesToHex splits each byte into two nibbles,
 * and toHexChar maps each nibble to a character. The only shared static state is the seeded Random
 * and the cached status bar height.
 */
package com.soldelix.tonot.common.util2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.soldelix.tonot.common.app.AppContext;
import com.winom.olog.Logger;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Random;

public class MiscUtils {

    static Random random;

    /**
     * Creates the shared Random the first time under the class lock, then reseeds it, so the
     * numbers drawn next follow the given seed.
     */
    public static void setRandomSeed(long seed) {
        synchronized (MiscUtils.class) {
            if (random == null) {
                random = new Random();
            }
        }
        random.setSeed(seed);
    }

    public static boolean isStringEqual(String str1, String str2) {
        // Two nulls count as equal; null against a non-null string is unequal either way round.
        return (str1 == null && str2 == null) || (str1 != null && str1.equals(str2));
    }

    /**
     * Every exception, including the NumberFormatException for null or non-numeric text, yields
     * the default; errors are logged only for non-null input, so "12a" is logged and null is not.
     */
    public static int parseIntOrDefault(String s, int defaultValue) {
        int retValue = defaultValue;
        try {
            retValue = Integer.parseInt(s);
        } catch (Exception e) {
            if (s != null) {
                Logger.e("MiscUtils", "parserInt error " + s, e);
            }
        }
        return retValue;
    }

    public static int parseInt(String s) {
        // With a default of 0, "0" and "abc" both give 0, so the caller cannot tell them apart.
        return parseIntOrDefault(s, 0);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection col) {
        return col == null || col.size() == 0;
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static String nullToEmpty(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 is 4.5, which becomes 5.0 and then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * 将一个0-15的值转为一个小写HEX CHAR
     *
     * @param b 0-15的值
     * @return 对应的HEX CHAR
     */
    static char toHexChar(byte b) {
        // Expects a nibble from 0 to 15: 11 gives 'a' + 1, which is 'b'.
        if (b <= 9) {
            return (char) ('0' + b);
        } else {
            return (char) ('a' + b - 10);
        }
    }

    public static String bytesToHex(byte[] rawData) {
        if (rawData == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < rawData.length; i++) {
                // Masking turns the signed byte into 0 to 255; without it, -1 would give -1 / 16 =
                // 0 and -1 % 16 = -1. With the mask, -1 becomes 255, which splits into 15 and 15
                // and yields "ff".
                int unsignedByte = (rawData[i] & 0xFF);
                sb.append(toHexChar((byte) (unsignedByte / 16)));
                sb.append(toHexChar((byte) (unsignedByte % 16)));
            }
            return sb.toString();
        }
    }

    /**
     * -1 means not yet computed; once set, the value is reused for the rest of the process.
     */
    static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context) {
        // Only the first call computes the height, so contexts passed to later calls are ignored.
        if (-1 == statusBarHeight) {
            // 25dp is the fallback kept when the reflective lookup below fails.
            statusBarHeight = dpToPx(context, 25f);
            try {
                // Reads the resource id from the platform's internal R$dimen class through
                // reflection, then resolves it to pixels for this context.
                Class c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resourceId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    static double DEG_TO_RAD = 0.01745329252;
    static double EARTH_RADIUS = 6370693.5f;

    public static String getVersionName() {
        // Returns null if the package lookup fails, and the failure is logged.
        String version = null;
        try {
            Context context = AppContext.getInstance().getAppContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = pInfo.versionName;
        } catch (Exception e) {
            Logger.e("MiscUtils", "getVersionName failed ");
        }
        return version;
    }

    /**
     * 打开第三方应用程序包名和类名
     *
     * @param packageName 包名
     * @param className   类名
     */
    public static void openApp(String packageName, String className) {
        // Launches the given explicit component; if nothing resolves for it, opens a web page for
        // that package instead.
        Context context = AppContext.getInstance().getAppContext();
        Intent intent = new Intent();
        // NEW_TASK is needed because an application context, not an Activity, starts the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ComponentName comp = new ComponentName(packageName, className);
        intent.setComponent(comp);

        if (intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        } else {
            // The fallback address is built by appending the package name as a query parameter and
            // is opened with ACTION_VIEW.
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(it);
            } catch (ActivityNotFoundException e) {
                Logger.i("MiscUtils", "Activity not found");
            }
        }
    }

    public static boolean isTrue(Boolean b) {
        // A null Boolean counts as false.
        return b != null && b.booleanValue();
    }
}
