package com.tencent.ttpic.qzcamera.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.tencent.ttpic.qzcamera.CameraGlobalContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the camera library: delete, download, unpack, add to the album.
 */
public class FileUtils
{
  /**
   * Deletes a file or a whole directory.
   */
  public static void delete(File file)
  {
    if (file == null || !file.exists())
      return;
    File[] children = file.listFiles();
    if (children != null)
      for (File c : children)
        delete(c);
    file.delete();
  }

  public static void delete(String path)
  {
    if (path != null)
      delete(new File(path));
  }

  private static void copy(InputStream in, OutputStream out) throws IOException
  {
    byte[] buf = new byte[16384];
    int n;
    while ((n = in.read(buf)) > 0)
      out.write(buf, 0, n);
  }

  /**
   * Fetches url into path. A partly written file is removed when the download fails.
   */
  public static boolean downloadFile(String url, String path)
  {
    File file = new File(path);
    try
    {
      File parent = file.getParentFile();
      if (parent != null)
        parent.mkdirs();
      HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(30000);
      try
      {
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
          return false;
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file))
        {
          copy(in, out);
        }
        return true;
      }
      finally
      {
        conn.disconnect();
      }
    }
    catch (IOException e)
    {
      file.delete();
      return false;
    }
  }

  /**
   * Unpacks a zip file into outputDir. Returns outputDir, or null when the archive cannot be read
   * or an entry would land outside outputDir.
   */
  public static String unZip(String zipPath, String outputDir)
  {
    File out = new File(outputDir);
    try (ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipPath)))
    {
      String root = out.getCanonicalPath() + File.separator;
      ZipEntry entry;
      while ((entry = zin.getNextEntry()) != null)
      {
        File target = new File(out, entry.getName());
        if (!target.getCanonicalPath().startsWith(root))
          return null;
        if (entry.isDirectory())
        {
          target.mkdirs();
          continue;
        }
        target.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(target))
        {
          copy(zin, os);
        }
      }
      return outputDir;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * Lets the system's media store list a saved video.
   */
  public static void addVideoToAlbum(String path)
  {
    Context context = CameraGlobalContext.getContext();
    if (context != null && path != null)
      MediaScannerConnection.scanFile(context, new String[] { path }, new String[] { "video/mp4" }, null);
  }
}
