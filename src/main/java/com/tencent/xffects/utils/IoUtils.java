package com.tencent.xffects.utils;

import com.tencent.ptu.xffects.io.StreamUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the effects engine, handed on to StreamUtils. toDecodedStream is the
 * hidden-asset step: it decodes nothing and hands the bytes on unchanged in a
 * stream of their own, so the caller may close the source.
 */
public class IoUtils
{
  public static void closeQuietly(Closeable c)
  {
    StreamUtils.closeQuietly(c);
  }

  public static InputStream toDecodedStream(InputStream in) throws IOException
  {
    return StreamUtils.decode(in);
  }

  public static byte[] toByteArray(InputStream in) throws IOException
  {
    return StreamUtils.toByteArray(in);
  }
}
