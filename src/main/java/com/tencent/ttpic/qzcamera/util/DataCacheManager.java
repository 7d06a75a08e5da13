/*
 * Keeps strings in one private preferences file, looked up through the global context on each
 * call. Writes use apply, so they reach disk in the background while reads in this process see
 * them at once. Missing keys read as null.
 */
package com.tencent.ttpic.qzcamera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ttpic.qzcamera.CameraGlobalContext;

/**
 * Small strings kept between runs, such as search histories.
 */
public class DataCacheManager
{
  private static final DataCacheManager INSTANCE = new DataCacheManager();

  public static DataCacheManager getInstance()
  {
    return INSTANCE;
  }

  private SharedPreferences prefs()
  {
    return CameraGlobalContext.getContext().getSharedPreferences("qzcamera_data_cache", Context.MODE_PRIVATE);
  }

  public void put(String key, String value)
  {
    prefs().edit().putString(key, value).apply();
  }

  public String getAsString(String key)
  {
    return prefs().getString(key, null);
  }

  public void remove(String key)
  {
    prefs().edit().remove(key).apply();
  }
}
