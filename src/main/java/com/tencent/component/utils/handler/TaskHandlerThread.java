/*
 * A worker thread whose post, delay and remove calls all share one handler, made on first use.
 */
package com.tencent.component.utils.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A started HandlerThread with its own handler for posting work.
 */
public class TaskHandlerThread extends HandlerThread
{
  private Handler handler;

  public TaskHandlerThread(String name)
  {
    super(name);
  }

  /**
   * Call after start(): getLooper waits for the running thread's looper but returns null before
   * start.
   */
  public synchronized Handler getHandler()
  {
    if (handler == null)
      handler = new Handler(getLooper());
    return handler;
  }

  public boolean post(Runnable r)
  {
    return getHandler().post(r);
  }

  public boolean postDelayed(Runnable r, long delayMillis)
  {
    return getHandler().postDelayed(r, delayMillis);
  }

  public void removeCallbacks(Runnable r)
  {
    getHandler().removeCallbacks(r);
  }
}
