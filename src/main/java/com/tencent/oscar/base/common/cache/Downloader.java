package com.tencent.oscar.base.common.cache;

import android.content.Context;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.utils.SecurityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps downloaded files by URL, so a URL fetched once is copied from the cache afterwards. The
 * cache lies in "download_cache" under the app's cache directory.
 */
public class Downloader
{
  private File cacheFile(String url)
  {
    Context context = SdkContext.getContext();
    File dir = new File(context.getCacheDir(), "download_cache");
    dir.mkdirs();
    return new File(dir, SecurityUtils.digest(url, "MD5"));
  }

  public boolean isCached(String url)
  {
    return url != null && cacheFile(url).isFile();
  }

  /** Copies the cached file of url to path; false when there is none or the copy fails. */
  public boolean copyFromCache(String url, String path)
  {
    return isCached(url) && copy(cacheFile(url), new File(path));
  }

  /** Keeps a copy of the file just downloaded from url. */
  public void onDownloadComplete(String url, String path)
  {
    if (url != null && path != null)
    {
      File target = cacheFile(url);
      File tmp = new File(target.getPath() + ".tmp");
      if (copy(new File(path), tmp) && !tmp.renameTo(target))
        tmp.delete();
    }
  }

  private static boolean copy(File from, File to)
  {
    try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
    {
      byte[] buf = new byte[16384];
      int n;
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
      return true;
    }
    catch (IOException e)
    {
      to.delete();
      return false;
    }
  }
}
