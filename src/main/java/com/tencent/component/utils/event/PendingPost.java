/*
 * Pairs an event with the subscription it is due for and links it into a PendingPostQueue through
 * next; instances are recycled through a static pool guarded by its own monitor.
 */
package com.tencent.component.utils.event;

import java.util.ArrayList;
import java.util.List;

final class PendingPost
{
  // recycled instances, capped at 10000
  private static final List<PendingPost> pool = new ArrayList();
  Object event;
  Subscription subscription;
  PendingPost next;

  private PendingPost(Object event, Subscription subscription)
  {
    this.event = event;
    this.subscription = subscription;
  }

  static PendingPost obtain(Subscription subscription, Object event)
  {
    synchronized (pool)
    {
      int size = pool.size();
      if (size > 0)
      {
        // Takes from the end of the list, so reuse is last-in first-out and removal needs no
        // shifting.
        PendingPost pendingPost = pool.remove(size - 1);
        pendingPost.event = event;
        pendingPost.subscription = subscription;
        pendingPost.next = null;
        return pendingPost;
      }
    }
    return new PendingPost(event, subscription);
  }

  static void release(PendingPost pendingPost)
  {
    // References are cleared before pooling so a pooled object holds on to no event or subscriber.
    pendingPost.event = null;
    pendingPost.subscription = null;
    pendingPost.next = null;
    synchronized (pool)
    {
      if (pool.size() < 10000)
        pool.add(pendingPost);
      return;
    }
  }
}
