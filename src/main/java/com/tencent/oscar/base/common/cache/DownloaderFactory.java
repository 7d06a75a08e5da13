/*
 * Builds one Downloader when the class loads and returns it to every caller.
 */
package com.tencent.oscar.base.common.cache;

/**
 * The app's one Downloader.
 */
public class DownloaderFactory
{
  private static final Downloader INSTANCE = new Downloader();

  public static Downloader getInstance()
  {
    return INSTANCE;
  }
}
