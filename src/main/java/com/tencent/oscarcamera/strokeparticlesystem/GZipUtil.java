/*
 * Streams a gzip byte array into the file at path in 8 KB chunks. It returns true once the whole
 * stream is written and false on any IOException, and both streams are closed either way.
 */
package com.tencent.oscarcamera.strokeparticlesystem;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks gzip data into a file.
 */
public class GZipUtil
{
  public static boolean gunzip(byte[] data, String path)
  {
    try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data)); OutputStream out = new FileOutputStream(path))
    {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
