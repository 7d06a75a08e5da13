/*
 * Delivers queued subscription calls one after another on a single executor job that keeps
 * draining its queue until it stays empty for about a second. The running flag, guarded by this
 * object's lock, makes enqueue submit a new job only when none is active.
 */
package com.tencent.component.utils.event;

import android.util.Log;

import com.tencent.component.network.utils.thread.JobExecutor;
import com.tencent.component.network.utils.thread.ThreadPool;

final class BackgroundPoster
  implements ThreadPool.Job<Object>
{
  private final EventCenter eventCenter;
  private final PendingPostQueue queue;
  private volatile boolean running;

  BackgroundPoster(EventCenter eventCenter)
  {
    this.eventCenter = eventCenter;
    this.queue = new PendingPostQueue();
  }

  public void enqueue(Subscription subscription, Object event)
  {
    PendingPost pendingPost = PendingPost.obtain(subscription, event);
    synchronized (this)
    {
      this.queue.enqueue(pendingPost);
      if (!this.running)
      {
        this.running = true;
        JobExecutor.getDefault().submit(this);
      }
    }
  }

  @Override
  public Object run(ThreadPool.JobContext jobContext)
  {
    boolean stopped = false;
    try
    {
      while (true)
      {
        // Waits up to 1000 ms for a post, so a burst of events reuses the same job instead of
        // resubmitting it.
        PendingPost pendingPost = this.queue.poll(1000);
        if (pendingPost == null)
        {
          // re-check under the lock so a concurrent enqueue is not lost
          synchronized (this)
          {
            pendingPost = this.queue.poll();
            if (pendingPost == null)
            {
              this.running = false;
              stopped = true;
              return null;
            }
          }
        }
        this.eventCenter.deliverPending(pendingPost);
      }
    }
    catch (InterruptedException e)
    {
      Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
      return null;
    }
    finally
    {
      // On an interrupt or a subscriber exception the flag is cleared here so a later enqueue
      // starts a new job.
      if (!stopped)
        this.running = false;
    }
  }
}
