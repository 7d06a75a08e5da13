/*
 * Wraps android.util.Log at each level, formatting the message only when arguments are given.
 */
package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.util.Log;

/**
 * The camera library's log, written to android.util.Log. A message with arguments is formatted
 * with String.format.
 */
public class LogUtils
{
  /**
   * Returns "null" for a null msg. Returns msg untouched when there are no arguments, so a literal
   * % survives. If String.format throws, for example for too few arguments, it falls back to the
   * raw msg.
   */
  private static String text(String msg, Object... args)
  {
    if (msg == null)
      return "null";
    if (args == null || args.length == 0)
      return msg;
    try
    {
      return String.format(msg, args);
    }
    catch (RuntimeException e)
    {
      return msg;
    }
  }

  public static void v(String tag, String msg, Object... args)
  {
    Log.v(tag, text(msg, args));
  }

  public static void d(String tag, String msg, Object... args)
  {
    Log.d(tag, text(msg, args));
  }

  public static void i(String tag, String msg, Object... args)
  {
    Log.i(tag, text(msg, args));
  }

  public static void w(String tag, String msg, Object... args)
  {
    Log.w(tag, text(msg, args));
  }

  /**
   * Java picks this overload over the varargs one when the third argument is a Throwable. The
   * message is then logged unformatted, with the stack trace attached.
   */
  public static void w(String tag, String msg, Throwable t)
  {
    Log.w(tag, text(msg), t);
  }

  public static void e(String tag, String msg, Object... args)
  {
    Log.e(tag, text(msg, args));
  }

  public static void e(String tag, String msg, Throwable t)
  {
    Log.e(tag, text(msg), t);
  }

  public static void e(Throwable t)
  {
    Log.e("LogUtils", String.valueOf(t), t);
  }

  public static void e(String tag, Throwable t)
  {
    Log.e(tag, String.valueOf(t), t);
  }
}
