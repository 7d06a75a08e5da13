package com.tencent.xffects.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the effects engine. toDecodedStream is the hidden-asset step: it decodes
 * nothing (see DEVELOPERS.md) and hands the stream on unchanged.
 */
public class IoUtils
{
  public static void closeQuietly(Closeable c)
  {
    if (c != null)
    {
      try
      {
        c.close();
      }
      catch (IOException ignored)
      {
      }
    }
  }

  public static InputStream toDecodedStream(InputStream in)
  {
    return in;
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
