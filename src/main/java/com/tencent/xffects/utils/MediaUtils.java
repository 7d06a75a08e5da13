package com.tencent.xffects.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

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

  /**
   * Fills timestamps with the sample times of the first video track, in presentation order: in
   * microseconds when inMicros, else in ms. Throws when the file has no video track.
   */
  public static void loadFrameTimestamps(String path, List<Long> timestamps, boolean inMicros) throws IOException
  {
    MediaExtractor ex = new MediaExtractor();
    try
    {
      ex.setDataSource(path);
      int track = -1;
      for (int i = 0; i < ex.getTrackCount() && track < 0; i++)
      {
        String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
        if (mime != null && mime.startsWith("video/"))
          track = i;
      }
      if (track < 0)
        throw new IOException("no video track in " + path);
      ex.selectTrack(track);
      long t;
      while ((t = ex.getSampleTime()) >= 0)
      {
        timestamps.add(inMicros ? t : t / 1000);
        ex.advance();
      }
      Collections.sort(timestamps);
    }
    finally
    {
      ex.release();
    }
  }
}
