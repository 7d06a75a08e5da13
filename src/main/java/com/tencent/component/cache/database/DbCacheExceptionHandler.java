package com.tencent.component.cache.database;

import android.content.Context;

import com.tencent.component.utils.LogUtil;

/**
 * Collects the cache's database failures: each is logged with the package it happened in.
 */
public class DbCacheExceptionHandler
{
  private static final DbCacheExceptionHandler INSTANCE = new DbCacheExceptionHandler();
  private Context context;

  public static DbCacheExceptionHandler getInstance()
  {
    return INSTANCE;
  }

  public void init(Context context)
  {
    this.context = context.getApplicationContext();
  }

  public void handleException(Throwable t)
  {
    LogUtil.e("DbCache", "database failure in " + (context == null ? "?" : context.getPackageName()), t);
  }
}
