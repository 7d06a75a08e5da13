/*
 * Reports whether the app's package carries the debuggable flag; a null context counts as not
 * debuggable, and isDebuggable gives the same answer.
 */
package com.tencent.component.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the running package is built debuggable.
 */
public class DebugConfig
{
  public static boolean isPackageDebuggable(Context context)
  {
    return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  public static boolean isDebuggable(Context context)
  {
    return isPackageDebuggable(context);
  }
}
