/*
 * Toast helpers that drop a null context or text; the resource overload resolves the string first,
 * and off the main thread the toast goes through ThreadUtils.runOnUiThread, since Toast needs a
 * looper thread.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread.
 */
public class ToastUtils
{
  public static void show(Context context, CharSequence text)
  {
    show(context, text, Toast.LENGTH_SHORT);
  }

  public static void show(final Context context, final CharSequence text, final int duration)
  {
    if (context == null || text == null)
      return;
    if (Looper.myLooper() == Looper.getMainLooper())
      Toast.makeText(context, text, duration).show();
    else
      ThreadUtils.runOnUiThread(() -> Toast.makeText(context, text, duration).show());
  }

  public static void show(Context context, int resId)
  {
    if (context != null)
      show(context, context.getString(resId));
  }
}
