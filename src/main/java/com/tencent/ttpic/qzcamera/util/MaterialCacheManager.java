package com.tencent.ttpic.qzcamera.util;

import android.content.Context;

import com.tencent.ttpic.qzcamera.CameraGlobalContext;
import com.tencent.ttpic.qzcamera.data.MaterialMetaData;

/**
 * Material lists are read from the material database; refresh tells the lists watching it to read
 * again.
 */
public class MaterialCacheManager
{
  private static final MaterialCacheManager INSTANCE = new MaterialCacheManager();

  public static MaterialCacheManager getInstance()
  {
    return INSTANCE;
  }

  public void refresh()
  {
    Context context = CameraGlobalContext.getContext();
    if (context != null)
      context.getContentResolver().notifyChange(MaterialMetaData.CONTENT_URI, null);
  }
}
