package com.tencent.ttpic.qzcamera.camerasdk.data;

import java.io.Serializable;

/**
 * One recorded piece of a video and the files made from it: its sound, its silent picture and
 * both merged.
 */
public class VideoSegment implements Serializable
{
  public String mVideoPath;
  public String mAudioPath;
  public String mMutePath;
  public String mMergePath;
  public long mDuration;
}
