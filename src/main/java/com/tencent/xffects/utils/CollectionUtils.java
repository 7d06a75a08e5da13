package com.tencent.xffects.utils;

import com.tencent.xffects.context.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Collection checks and raw resources as text.
 */
public class CollectionUtils
{
  public static boolean isEmpty(Collection<?> c)
  {
    return c == null || c.isEmpty();
  }

  /** The raw resource as UTF-8 text; "" when it cannot be read. */
  public static String readRawResource(int resId)
  {
    try (InputStream in = AppContext.getContext().getResources().openRawResource(resId))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int n;
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
      return out.toString("UTF-8");
    }
    catch (IOException | RuntimeException e)
    {
      return "";
    }
  }
}
