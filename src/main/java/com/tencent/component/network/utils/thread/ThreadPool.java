package com.tencent.component.network.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

/**
 * Runs jobs on a fixed pool of threads. A job that switches to MODE_NETWORK waits for one of the
 * network slots (at most two network jobs at a time) and frees it when it ends.
 */
public class ThreadPool
{
  public static final int MODE_NONE = 0;
  public static final int MODE_CPU = 1;
  public static final int MODE_NETWORK = 2;

  private static final Semaphore NETWORK_SLOTS = new Semaphore(2);

  public interface JobContext
  {
    boolean isCancelled();

    void setMode(int mode);
  }

  public interface Job<T>
  {
    T run(JobContext jc);
  }

  private static final class Context implements JobContext
  {
    private boolean holdsNetwork;

    @Override
    public boolean isCancelled()
    {
      return Thread.currentThread().isInterrupted();
    }

    @Override
    public void setMode(int mode)
    {
      if (mode == MODE_NETWORK && !holdsNetwork) {
        NETWORK_SLOTS.acquireUninterruptibly();
        holdsNetwork = true;
      } else if (mode != MODE_NETWORK) {
        release();
      }
    }

    void release()
    {
      if (holdsNetwork) {
        holdsNetwork = false;
        NETWORK_SLOTS.release();
      }
    }
  }

  private final ExecutorService executor;

  public ThreadPool(int threads)
  {
    executor = Executors.newFixedThreadPool(threads);
  }

  public <T> Future<T> submit(final Job<T> job)
  {
    return executor.submit(() -> {
      Context context = new Context();
      try {
        return job.run(context);
      } finally {
        context.release();
      }
    });
  }
}
