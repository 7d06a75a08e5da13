/*
 * dispatch calls the EventSubscriber method named for the thread mode directly on the calling
 * thread, without switching threads itself.
 */
package com.tencent.component.utils.event;

/**
 * One registration: the observer, the sender of its source, and the thread it wants events on.
 * Equal when observer, sender and thread mode are equal.
 */
final class Subscription
{
  private final Object observer;
  private final Object sender;
  final String methodName;
  final ThreadMode threadMode;

  Subscription(Object observer, Object sender, String methodName, ThreadMode threadMode)
  {
    this.observer = observer;
    this.sender = sender;
    this.methodName = methodName;
    // A null mode becomes PostThread, so threadMode is never null and hashCode can safely call it.
    this.threadMode = threadMode == null ? ThreadMode.PostThread : threadMode;
  }

  Object getObserver()
  {
    return observer;
  }

  void dispatch(Event event)
  {
    // An observer that does not implement EventSubscriber receives nothing.
    if (!(observer instanceof EventSubscriber))
      return;
    EventSubscriber s = (EventSubscriber)observer;
    switch (threadMode)
    {
    case MainThread:
      s.eventMainThread(event);
      break;
    case BackgroundThread:
      s.eventBackgroundThread(event);
      break;
    case Async:
      s.eventAsync(event);
      break;
    default:
      s.eventPostThread(event);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof Subscription))
      return false;
    Subscription other = (Subscription)o;
    // Observer and sender compare by identity, not equals, and methodName plays no part.
    return observer == other.observer && sender == other.sender && threadMode == other.threadMode;
  }

  @Override
  public int hashCode()
  {
    // The hash leaves out sender; that still holds because equal subscriptions share observer and
    // mode and so hash alike.
    return System.identityHashCode(observer) * 31 + threadMode.hashCode();
  }
}
