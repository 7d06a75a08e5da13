package com.tencent.component.utils.event;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.component.utils.handler.BaseHandler;

/**
 * Delivers queued posts on the looper thread. handlerActive, guarded by this, keeps at most one
 * message pending, so one loop drains the queue in order.
 */
final class HandlerPoster extends BaseHandler
{
  private final PendingPostQueue queue;
  /**
   * Time budget per message in milliseconds. At least one post is delivered per message even if it
   * takes longer.
   */
  private final int maxMillisPerRun;
  private final EventCenter eventCenter;
  private boolean handlerActive;

  HandlerPoster(EventCenter eventCenter, Looper looper, int maxMillisPerRun)
  {
    super(looper);
    this.eventCenter = eventCenter;
    this.maxMillisPerRun = maxMillisPerRun;
    this.queue = new PendingPostQueue();
  }

  void enqueue(Subscription subscription, Object event)
  {
    PendingPost pendingPost = PendingPost.obtain(subscription, event);
    synchronized (this)
    {
      this.queue.enqueue(pendingPost);
      if (!this.handlerActive)
      {
        this.handlerActive = true;
        if (!sendMessage(obtainMessage()));
      }
    }
  }

  @Override
  public void handleMessage(Message msg)
  {
    boolean rescheduled = false;
    boolean released = false;
    try
    {
      long started = SystemClock.uptimeMillis();
      do
      {
        PendingPost pendingPost = this.queue.poll();
        if (pendingPost == null)
        {
          // Rechecks under the lock that enqueue holds. A post added after the first poll is
          // either found here, or its enqueue sees the flag cleared and sends a new message.
          synchronized (this)
          {
            pendingPost = this.queue.poll();
            if (pendingPost == null)
            {
              this.handlerActive = false;
              released = true;
              return;
            }
          }
        }
        this.eventCenter.deliverPending(pendingPost);
      }
      while (SystemClock.uptimeMillis() - started < this.maxMillisPerRun);
      // time slice used up: continue in a new message so the looper is not blocked
      sendMessage(obtainMessage());
      rescheduled = true;
    }
    finally
    {
      // Cleared under the lock when the loop ends without rescheduling or draining, as when a
      // subscriber throws, so the next enqueue sends a new message.
      if (!rescheduled && !released)
      {
        synchronized (this)
        {
          this.handlerActive = false;
        }
      }
    }
  }
}
