package com.tencent.xffects.effects;

import android.graphics.Bitmap;

/**
 * Applies the video filters to frames. Without a GL renderer in this build it draws nothing: a
 * frame passes unchanged.
 */
public class FilterRenderer
{
  /** Receives the frame taken for a cover. */
  public interface CoverBitmapCallback
  {
    void onCoverBitmap(Bitmap bitmap);
  }

  private final boolean offscreen;

  public FilterRenderer(boolean offscreen)
  {
    this.offscreen = offscreen;
  }

  public boolean isOffscreen()
  {
    return offscreen;
  }
}
