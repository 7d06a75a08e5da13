package com.tencent.component.utils.event;

import com.tencent.component.network.utils.thread.JobExecutor;
import com.tencent.component.network.utils.thread.ThreadPool;

class AsyncPoster
  implements ThreadPool.Job<Object>
{
  private final EventCenter subscriber;
  private final PendingPostQueue queue;

  AsyncPoster(EventCenter paramEventCenter)
  {
    this.subscriber = paramEventCenter;
    this.queue = new PendingPostQueue();
  }

  /**
   * Every enqueue submits exactly one job, and every run takes exactly one post, so jobs and posts
   * pair one to one.
   */
  public void enqueue(Subscription paramSubscription2, Object paramObject)
  {
    PendingPost localPendingPost = PendingPost.obtain(paramSubscription2, paramObject);
    this.queue.enqueue(localPendingPost);
    JobExecutor.getDefault().submit(this);
  }

  @Override
  public Object run(ThreadPool.JobContext paramJobContext)
  {
    // An empty queue here would mean a job without a post, which the one-to-one pairing rules out.
    PendingPost localPendingPost = this.queue.poll();
    if (localPendingPost == null)
      throw new IllegalStateException("No pending post available");
    this.subscriber.deliverPending(localPendingPost);
    return null;
  }
}
