package com.tencent.component.utils.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue node pairing an event with its subscription; instances are recycled through the pool.
 */
final class PendingPost
{
  // recycled instances, capped at 10000
  private static final List<PendingPost> pool = new ArrayList();
  Object event;
  Subscription subscription;
  PendingPost next;

  private PendingPost(Object paramObject, Subscription paramSubscription2)
  {
    this.event = paramObject;
    this.subscription = paramSubscription2;
  }

  /**
   * Reuses the most recently released instance and resets all of its fields; allocates only when
   * the pool is empty.
   */
  static PendingPost obtain(Subscription paramSubscription2, Object paramObject)
  {
    synchronized (pool)
    {
      int i = pool.size();
      if (i > 0)
      {
        PendingPost localPendingPost = (PendingPost)pool.remove(i - 1);
        localPendingPost.event = paramObject;
        localPendingPost.subscription = paramSubscription2;
        localPendingPost.next = null;
        return localPendingPost;
      }
    }
    return new PendingPost(paramObject, paramSubscription2);
  }

  /**
   * Clears references so pooled instances keep no events or subscribers alive; the caller must not
   * use the post afterwards. Once 10000 are pooled, further posts are left to the garbage
   * collector.
   */
  static void release(PendingPost paramPendingPost)
  {
    paramPendingPost.event = null;
    paramPendingPost.subscription = null;
    paramPendingPost.next = null;
    synchronized (pool)
    {
      if (pool.size() < 10000)
        pool.add(paramPendingPost);
      return;
    }
  }
}
