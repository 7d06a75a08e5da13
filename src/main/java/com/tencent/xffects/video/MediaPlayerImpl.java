package com.tencent.xffects.video;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The editor's video player: plays the main path and reports the playing position every 40 ms
 * while it plays.
 */
public class MediaPlayerImpl extends IjkMediaPlayer
{
  public interface ProgressListener
  {
    void onProgress(int positionMs);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private ProgressListener progressListener;
  private final Runnable tick = new Runnable()
  {
    @Override
    public void run()
    {
      if (progressListener != null && isPlaying())
        progressListener.onProgress((int)getCurrentPosition());
      handler.postDelayed(this, 40);
    }
  };

  /**
   * The video to play; a secondary path (a second sound) is not mixed in. An unreadable path
   * throws IllegalArgumentException.
   */
  public void setPaths(String mainPath, String secondaryPath)
  {
    try
    {
      setDataSource(mainPath);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException(mainPath, e);
    }
  }

  public void setProgressListener(ProgressListener listener)
  {
    progressListener = listener;
  }

  @Override
  public void start()
  {
    super.start();
    handler.removeCallbacks(tick);
    handler.post(tick);
  }

  @Override
  public void pause()
  {
    handler.removeCallbacks(tick);
    super.pause();
  }

  @Override
  public void stop()
  {
    handler.removeCallbacks(tick);
    super.stop();
  }

  @Override
  public void release()
  {
    handler.removeCallbacks(tick);
    super.release();
  }
}
