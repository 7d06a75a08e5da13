/*
 * closeQuietly skips null and swallows any Throwable from close, closeSilently is the same call,
 * and toByteArray drains a stream into memory through an 8 KB buffer without closing the stream.
 */
package com.tencent.component.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Closing and reading streams without fuss.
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
      catch (Throwable ignored)
      {
      }
    }
  }

  public static void closeSilently(Closeable c)
  {
    closeQuietly(c);
  }

  public static byte[] toByteArray(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0)
      out.write(buf, 0, n);
    return out.toByteArray();
  }
}
