package com.tencent.component.network.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs jobs on a fixed pool of threads.
 */
public class ThreadPool
{
  public interface JobContext
  {
    boolean isCancelled();
  }

  public interface Job<T>
  {
    T run(JobContext jc);
  }

  private static final JobContext CONTEXT = new JobContext()
  {
    @Override
    public boolean isCancelled()
    {
      return Thread.currentThread().isInterrupted();
    }
  };

  private final ExecutorService executor;

  public ThreadPool(int threads)
  {
    executor = Executors.newFixedThreadPool(threads);
  }

  public <T> Future<T> submit(final Job<T> job)
  {
    return executor.submit(() -> job.run(CONTEXT));
  }
}
