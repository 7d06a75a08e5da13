/*
 * Runs each queued subscription delivery on the shared job executor, one job submission per
 * enqueued post, so deliveries may run concurrently and in any order.
 */
package com.tencent.component.utils.event;

import com.tencent.component.network.utils.thread.JobExecutor;
import com.tencent.component.network.utils.thread.ThreadPool;

class AsyncPoster
  implements ThreadPool.Job<Object>
{
  private final EventCenter eventCenter;
  private final PendingPostQueue queue;

  AsyncPoster(EventCenter eventCenter)
  {
    this.eventCenter = eventCenter;
    this.queue = new PendingPostQueue();
  }

  public void enqueue(Subscription subscription, Object event)
  {
    PendingPost pendingPost = PendingPost.obtain(subscription, event);
    this.queue.enqueue(pendingPost);
    // Each enqueue submits this job once and each run takes exactly one post, so submissions and
    // posts stay paired.
    JobExecutor.getDefault().submit(this);
  }

  @Override
  public Object run(ThreadPool.JobContext jobContext)
  {
    PendingPost pendingPost = this.queue.poll();
    if (pendingPost == null)
      throw new IllegalStateException("No pending post available");
    this.eventCenter.deliverPending(pendingPost);
    return null;
  }
}
