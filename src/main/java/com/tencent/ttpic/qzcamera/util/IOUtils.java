/*
 * Closes any Closeable; null is ignored and every exception from close is swallowed.
 */
package com.tencent.ttpic.qzcamera.util;

import java.io.Closeable;

/**
 * Closing without fuss.
 */
public class IOUtils
{
  public static void closeQuietly(Closeable c)
  {
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch (Exception ignored)
      {
      }
    }
  }
}
