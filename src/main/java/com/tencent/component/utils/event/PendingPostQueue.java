/*
 * Keeps pending posts as a FIFO singly linked list through their next fields, with every method
 * synchronized on the queue.
 */
package com.tencent.component.utils.event;

final class PendingPostQueue
{
  private PendingPost head;
  private PendingPost tail;

  synchronized void enqueue(PendingPost pendingPost)
  {
    if (pendingPost == null)
      throw new NullPointerException("null cannot be enqueued");
    if (this.tail != null)
    {
      this.tail.next = pendingPost;
      this.tail = pendingPost;
    }
    else
    {
      if (this.head != null)
        throw new IllegalStateException("Head present, but no tail");
      this.tail = pendingPost;
      this.head = pendingPost;
    }
    // Wakes any thread blocked in the timed poll.
    notifyAll();
  }

  synchronized PendingPost poll()
  {
    PendingPost pendingPost = this.head;
    if (this.head != null)
    {
      this.head = this.head.next;
      if (this.head == null)
        this.tail = null;
    }
    return pendingPost;
  }

  synchronized PendingPost poll(int maxMillis)
    throws InterruptedException
  {
    if (this.head == null)
      wait(maxMillis);
    return poll();
  }
}
