/*
 * Derives feature flags from the running SDK level. The three constants need API 14 or higher and
 * are fixed when the class loads. The two methods check for 16 and 17 on each call.
 */
package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.os.Build;

/**
 * Which camera features the running Android version has.
 */
public class ApiHelper
{
  public static final boolean HAS_CAMERA_METERING_AREA = Build.VERSION.SDK_INT >= 14;
  public static final boolean HAS_CAMERA_FOCUS_AREA = Build.VERSION.SDK_INT >= 14;
  public static final boolean HAS_GET_CAMERA_DISABLED = Build.VERSION.SDK_INT >= 14;

  public static boolean hasJellyBean()
  {
    return Build.VERSION.SDK_INT >= 16;
  }

  public static boolean hasJellyBeanMR1()
  {
    return Build.VERSION.SDK_INT >= 17;
  }
}
