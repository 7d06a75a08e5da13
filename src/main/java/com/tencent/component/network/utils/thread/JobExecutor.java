package com.tencent.component.network.utils.thread;

/**
 * The shared ThreadPool for background jobs.
 */
public class JobExecutor
{
  private static final ThreadPool DEFAULT = new ThreadPool(4);

  public static ThreadPool getDefault()
  {
    return DEFAULT;
  }
}
