package com.soldelix.tonot.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, the soft keyboard, and the firmware version as it is shown.
 */
public class DisplayUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    /**
     * The firmware reports versions like "TONOT_V1.2.3_20180101"; the user sees "1.2.3". A version
     * without that form is shown as it is, and null as "".
     */
    public static String formatVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        for (String part : version.split("_")) {
            if (part.matches("[vV]?\\d+(\\.\\d+)+")) {
                return part.startsWith("v") || part.startsWith("V") ? part.substring(1) : part;
            }
        }
        return version;
    }

    public static String parseVersion(String version) {
        return formatVersion(version);
    }

    /**
     * True where the phone cannot keep Wi-Fi and its hotspot on together, which is every Android
     * phone the app knows of.
     */
    public static boolean isApWifiExclusive() {
        return true;
    }

    /**
     * From Android 8 on, a hotspot the user turned on is checked before joining the glasses.
     */
    public static boolean shouldCheckHotspot() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
