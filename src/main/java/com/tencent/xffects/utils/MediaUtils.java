package com.tencent.xffects.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;

/**
 * Checks on media files read with MediaExtractor.
 */
public class MediaUtils
{
  private static boolean hasTrack(String path, String mimePrefix)
  {
    if (path == null || !new File(path).isFile())
      return false;
    MediaExtractor ex = new MediaExtractor();
    try
    {
      ex.setDataSource(path);
      for (int i = 0; i < ex.getTrackCount(); i++)
      {
        String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
        if (mime != null && (mimePrefix == null || mime.startsWith(mimePrefix)))
          return true;
      }
      return false;
    }
    catch (IOException | RuntimeException e)
    {
      return false;
    }
    finally
    {
      ex.release();
    }
  }

  /** A file with at least one track the extractor can read. */
  public static boolean isValidMedia(String path)
  {
    return hasTrack(path, null);
  }

  public static boolean hasAudioTrack(String path)
  {
    return hasTrack(path, "audio/");
  }
}
