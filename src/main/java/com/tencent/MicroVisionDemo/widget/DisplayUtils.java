/*
 * Converts dp to pixels and finds the physical screen size, picking a method by API level. Level
 * 17 and up use getRealMetrics; levels 14 to 16 call the raw size getters by reflection; anything
 * lower, or a failed reflection call, falls back to the default display's width and height.
 * getScreenWidth stores both dimensions in the shared public static fields and returns the stored
 * width on later calls.
 */
package com.tencent.MicroVisionDemo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;

import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DisplayUtils {

    /**
     * Adds 0.5 before the int cast so positive values round to the nearest pixel, e.g. 14dp at
     * density 2.75 gives 38.5 + 0.5 = 39.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the real screen width in pixels; the result is cached after the first call.
     */
    public static int getScreenWidth(Context context) {
        // Zero means not yet measured, because the static fields start at zero and nothing here
        // stores zero on purpose.
        if (screenWidth > 0) {
            return screenWidth;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int realWidth;
        int realHeight;

        if (Build.VERSION.SDK_INT >= 17) {

            DisplayMetrics realMetrics = new DisplayMetrics();

            wm.getDefaultDisplay().getRealMetrics(realMetrics);

            realWidth = realMetrics.widthPixels;
            realHeight = realMetrics.heightPixels;
            screenWidth = realWidth;
            // Height is stored as a side effect even though only the width is returned.
            screenHeight = realHeight;

        } else if (Build.VERSION.SDK_INT >= 14) {
            // Raw size getters are hidden on these API levels, so use reflection

            try {

                Method mGetRawH = Display.class.getMethod("getRawHeight");

                Method mGetRawW = Display.class.getMethod("getRawWidth");

                realWidth = (Integer) mGetRawW.invoke(wm.getDefaultDisplay());

                realHeight = (Integer) mGetRawH.invoke(wm.getDefaultDisplay());

                screenWidth = realWidth;
                screenHeight = realHeight;
            } catch (Exception e) {

                // These older getters may leave out areas taken by system decorations, so this
                // value can be smaller than the raw size.
                screenWidth = wm.getDefaultDisplay().getWidth();
                screenHeight = wm.getDefaultDisplay().getHeight();
                LogUtils.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        } else {

            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }

        return screenWidth;
    }

    /**
     * screenHeight is filled only by getScreenWidth, so it reads zero until that method has run
     * once.
     */
    public static int screenWidth, screenHeight;
}
