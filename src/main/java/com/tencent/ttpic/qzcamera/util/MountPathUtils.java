package com.tencent.ttpic.qzcamera.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The roots of the storages the app may write to: the primary external storage and any other
 * volumes, each as the directory above the app's own folder on it.
 */
public class MountPathUtils
{
  public static ArrayList<String> getMountPaths(Context context)
  {
    ArrayList<String> paths = new ArrayList<String>();
    File[] dirs = context == null ? null : context.getExternalFilesDirs(null);
    if (dirs != null)
    {
      for (File dir : dirs)
      {
        if (dir == null)
          continue;
        String p = dir.getPath();
        int i = p.indexOf("/Android/data/");
        String root = i > 0 ? p.substring(0, i) : p;
        if (!paths.contains(root))
          paths.add(root);
      }
    }
    return paths;
  }
}
