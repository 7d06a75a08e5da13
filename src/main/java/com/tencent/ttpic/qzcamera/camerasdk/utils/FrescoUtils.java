package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Uris for Fresco: a URL as it is, a local path as a file uri.
 */
public class FrescoUtils
{
  public static Uri getUri(String path)
  {
    if (TextUtils.isEmpty(path))
      return null;
    if (path.startsWith("/"))
      return Uri.fromFile(new File(path));
    return Uri.parse(path);
  }
}
