package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free and total space of a storage, in bytes.
 */
public class MediaStorageUtils
{
  public static long getAvailableSize(StatFs stat)
  {
    return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
  }

  public static long getTotalSize(StatFs stat)
  {
    return stat.getBlockCountLong() * stat.getBlockSizeLong();
  }

  public static boolean isExternalStorageMounted()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /** True when the external storage has at least bytes free. */
  public static boolean hasEnoughSpace(long bytes)
  {
    try
    {
      return getAvailableSize(new StatFs(Environment.getExternalStorageDirectory().getPath())) >= bytes;
    }
    catch (IllegalArgumentException e)
    {
      return false;
    }
  }
}
