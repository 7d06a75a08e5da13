package com.tencent.xffects.utils;

import java.io.File;

/**
 * A usable file exists and is not empty.
 */
public class FileCheckUtils
{
  public static boolean isFileValid(String path)
  {
    if (path == null)
      return false;
    File f = new File(path);
    return f.isFile() && f.length() > 0;
  }
}
