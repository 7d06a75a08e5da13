package com.tencent.ttpic.qzcamera.data;

import java.io.Serializable;

/**
 * One video of a multi-video edit: its file, size and the part kept, in milliseconds.
 */
public class VideoItem implements Serializable
{
  public String mPath;
  public int mWidth;
  public int mHeight;
  public long mStart;
  public long mEnd;
}
