package com.tencent.xffects.utils;

/**
 * Audio checks of the effects engine.
 */
public class AudioUtils
{
  public static boolean hasAudioTrack(String path)
  {
    return MediaUtils.hasAudioTrack(path);
  }
}
