/*
 * Main-thread helpers sharing one Handler on the main looper, made lazily under the class lock on
 * first use; runOnUiThread runs inline when already on the main thread, while post always queues,
 * even from the main thread.
 */
package com.tencent.component.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtils
{
  private static Handler handler;

  private static synchronized Handler handler()
  {
    if (handler == null)
      handler = new Handler(Looper.getMainLooper());
    return handler;
  }

  public static boolean isMainThread()
  {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static void runOnUiThread(Runnable r)
  {
    if (isMainThread())
      r.run();
    else
      handler().post(r);
  }

  public static void post(Runnable r)
  {
    handler().post(r);
  }

  public static void postDelayed(Runnable r, long delayMillis)
  {
    handler().postDelayed(r, delayMillis);
  }

  public static void removeCallbacks(Runnable r)
  {
    handler().removeCallbacks(r);
  }
}
