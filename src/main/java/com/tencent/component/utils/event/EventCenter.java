/*
 * Routes events from named sources to registered subscribers. Registration stores a Subscription
 * per event id in a per-source SparseArrayList under a write lock; posting appends the event to a
 * per-thread queue, and the outermost post on that thread drains it, copying filters and matching
 * subscriptions under the read lock, letting any filter veto the event, then handing each
 * subscription to the thread its ThreadMode asks for. Deferred deliveries go through the
 * main-looper, background and async posters, which all call back into deliverPending.
 */
package com.tencent.component.utils.event;

import android.os.Looper;
import android.text.TextUtils;

import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.collections.SparseArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventCenter
{
  public static final EventCenter instance = new EventCenter();
  private ReadWriteLock lock;
  /**
   * Keyed by DataSource, so lookups depend on its equals and hashCode; each value maps an event id
   * to the subscriptions registered for it.
   */
  private ConcurrentHashMap<DataSource, SparseArrayList<Subscription>> observers;
  private List<EventFilter> filters;
  /**
   * Per-thread FIFO of events waiting to be delivered; postingStates marks whether that thread is
   * already draining it.
   */
  private final ThreadLocal<List<Object>> eventQueues;
  private final ThreadLocal<PostingState> postingStates;
  private final HandlerPoster mainPoster;
  private final BackgroundPoster backgroundPoster;
  private final AsyncPoster asyncPoster;
  private EventHook hook;

  private EventCenter()
  {
    this.lock = new ReentrantReadWriteLock();
    this.observers = new ConcurrentHashMap();
    this.filters = Collections.synchronizedList(new ArrayList());
    this.eventQueues = new ThreadLocal()
    {
      protected List<Object> createEventQueue()
      {
        return new ArrayList();
      }

      @Override
      protected Object initialValue()
      {
        return createEventQueue();
      }
    };
    this.postingStates = new ThreadLocal()
    {
      protected EventCenter.PostingState createPostingState()
      {
        return new EventCenter.PostingState();
      }

      @Override
      protected Object initialValue()
      {
        return createPostingState();
      }
    };
    // The main poster runs deliveries on the main looper, working at most 10 ms per message before
    // yielding to other messages.
    this.mainPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
    this.backgroundPoster = new BackgroundPoster(this);
    this.asyncPoster = new AsyncPoster(this);
  }

  public static EventCenter getInstance()
  {
    return instance;
  }

  public void post(String sourceName, int what)
  {
    post(new DataSource(sourceName), what, Event.EventRank.NORMAL);
  }

  public void post(String sourceName, int what, Object params)
  {
    post(new DataSource(sourceName), what, Event.EventRank.NORMAL, params);
  }

  public void register(EventSubscriber subscriber, String sourceName, ThreadMode threadMode, int... eventIds)
  {
    register(subscriber, new DataSource(sourceName), threadMode, eventIds);
  }

  public void register(EventSubscriber subscriber, DataSource source, ThreadMode threadMode, int... eventIds)
  {
    subscribe(subscriber, null, source, threadMode, eventIds);
  }

  public void register(EventSubscriber subscriber, ThreadMode threadMode, DataSource source, int... eventIds)
  {
    subscribe(subscriber, null, source, threadMode, eventIds);
  }

  private void subscribe(Object observer, String methodName, DataSource source, ThreadMode threadMode, int... eventIds)
  {
    if (observer == null)
      throw new NullPointerException("observingObject must not be null!");
    if ((source == null) || (TextUtils.isEmpty(source.getName())))
      throw new NullPointerException("you must specified eventSource!");
    // A null id array registers nothing and creates no source entry; an empty array creates the
    // entry but adds nothing.
    if (eventIds == null)
      return;
    if (methodName == null)
      methodName = "onNotify";
    Lock writeLock = this.lock.writeLock();
    try
    {
      writeLock.lock();
      // One Subscription is shared by every id in this call; addUnique drops an equal subscription
      // already listed for an id and appends this one at the end, so delivery order follows the
      // latest registration.
      Subscription subscription = new Subscription(observer, source.getSender(), methodName, threadMode);
      SparseArrayList<Subscription> subscriptionsById = this.observers.get(source);
      if (subscriptionsById == null)
      {
        subscriptionsById = new SparseArrayList<Subscription>();
        this.observers.put(source, subscriptionsById);
      }
      int count = eventIds.length;
      int i = 0;
      while (i < count)
      {
        int eventId = eventIds[i];
        subscriptionsById.addUnique(eventId, subscription);
        i += 1;
      }
    }
    finally
    {
      writeLock.unlock();
    }
  }

  public void unregister(Object observer)
  {
    // A null source removes the observer from every registered source.
    unregister(observer, null);
  }

  public void unregister(Object observer, DataSource source)
  {
    if (observer == null)
      throw new NullPointerException("observingObject must not be null");
    Lock writeLock = this.lock.writeLock();
    try
    {
      writeLock.lock();
      if (source != null)
      {
        removeObserver(observer, source);
      }
      else
      {
        // The key set is a live view of the map, but every change to the map happens under this
        // same write lock.
        Collection<DataSource> sources = this.observers.keySet();
        if (sources != null)
        {
          Iterator<DataSource> iterator = sources.iterator();
          while (iterator.hasNext())
          {
            DataSource registeredSource = iterator.next();
            removeObserver(observer, registeredSource);
          }
        }
      }
    }
    finally
    {
      writeLock.unlock();
    }
  }

  private void removeObserver(Object observer, DataSource source)
  {
    SparseArrayList<Subscription> subscriptionsById = this.observers.get(source);
    if (subscriptionsById != null)
    {
      int count = subscriptionsById.size();
      int i = 0;
      while (i < count)
      {
        // keyAt walks every event id stored for the source; lists left empty stay in place.
        Collection<Subscription> subscriptions = subscriptionsById.getList(subscriptionsById.keyAt(i));
        removeSubscriptions(subscriptions, observer);
        i += 1;
      }
    }
  }

  private void removeSubscriptions(Collection<Subscription> subscriptions, Object observer)
  {
    if (subscriptions != null)
    {
      Iterator<Subscription> iterator = subscriptions.iterator();
      while (iterator.hasNext())
      {
        Subscription subscription = iterator.next();
        if (subscription != null)
        {
          Object registeredObserver = subscription.getObserver();
          // Matching uses equals on the stored observer, so every subscription whose observer
          // equals the given object is removed, across all event ids.
          if ((registeredObserver != null) && (registeredObserver.equals(observer)))
            iterator.remove();
        }
      }
    }
  }

  public void post(DataSource source, int what, Event.EventRank eventRank, Object params)
  {
    Event event = Event.create(what, source, params, eventRank == null ? Event.EventRank.NORMAL : eventRank);
    postEvent(event);
  }

  public void post(DataSource source, int what, Event.EventRank eventRank, Object params, long uniqueId)
  {
    Event event = Event.create(what, source, params, eventRank == null ? Event.EventRank.NORMAL : eventRank, uniqueId);
    postEvent(event);
  }

  private ArrayList<EventFilter> copyFilters()
  {
    ArrayList<EventFilter> copy = new ArrayList<EventFilter>();
    Iterator<EventFilter> iterator = this.filters.iterator();
    while (iterator.hasNext())
    {
      EventFilter filter = iterator.next();
      if (filter != null)
        copy.add(filter);
    }
    return copy;
  }

  private Collection<Subscription> findSubscriptions(Event event)
  {
    SparseArrayList<Subscription> subscriptionsById = this.observers.get(event.source);
    if (subscriptionsById != null)
    {
      List<Subscription> subscriptions = subscriptionsById.getList(event.what);
      // Returns a copy so delivery iterates a snapshot that later register or unregister calls
      // cannot change; null means no subscriber for this source and id.
      if (subscriptions != null)
        return new ArrayList<Subscription>(subscriptions);
    }
    return null;
  }

  public void postEvent(Event event)
  {
    if (event == null)
      throw new NullPointerException("Event cannot be null");
    if ((event.source == null) || (TextUtils.isEmpty(event.source.getName())))
      throw new NullPointerException("EventSource cannot be null");
    List eventQueue = this.eventQueues.get();
    eventQueue.add(event);
    PostingState postingState = this.postingStates.get();
    // events posted while this thread is already delivering are queued and handled by the outer call
    if (!postingState.value)
    {
      // Computed once per outer call and reused for every event drained in it, since all of them
      // are delivered on this thread.
      boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
      postingState.value = true;
      try
      {
        while (!eventQueue.isEmpty())
        {
          // Events leave the queue in the order they were posted, including any appended by
          // subscribers during delivery.
          event = (Event)eventQueue.remove(0);
          deliverEvent(event, isMainThread);
        }
      }
      finally
      {
        // Cleared in finally so a subscriber exception does not leave this thread marked as
        // posting; events still queued then stay until the next post on this thread drains them.
        postingState.value = false;
      }
    }
  }

  private void deliverEvent(Event event, boolean isMainThread)
    throws Error
  {
    // Filters and subscriptions are snapshotted under the read lock and used after it is released,
    // so a subscriber can register or unregister from its callback without trying to upgrade a
    // held read lock.
    Lock readLock = this.lock.readLock();
    List<EventFilter> filtersCopy;
    Collection<Subscription> subscriptions;
    try
    {
      readLock.lock();
      filtersCopy = copyFilters();
      subscriptions = findSubscriptions(event);
    }
    finally
    {
      readLock.unlock();
    }
    if (filtersCopy != null)
    {
      Iterator<EventFilter> iterator = filtersCopy.iterator();
      while (iterator.hasNext())
      {
        EventFilter filter = iterator.next();
        // a filter returning true swallows the event
        if ((filter != null) && (filter.filter(event)))
          return;
      }
    }
    if (subscriptions != null)
    {
      Iterator<Subscription> iterator = subscriptions.iterator();
      while (iterator.hasNext())
      {
        Subscription subscription = iterator.next();
        deliverToSubscription(subscription, event, isMainThread);
      }
    }
  }

  private void deliverToSubscription(Subscription subscription, Event event, boolean isMainThread)
  {
    // Example: a MainThread subscription reached from a worker thread is queued on mainPoster,
    // while a BackgroundThread one reached from that worker runs at once on it.
    switch (subscription.threadMode)
    {
    case PostThread:
      invokeSubscriber(subscription, event);
      return;
    case MainThread:
      if (isMainThread)
      {
        invokeSubscriber(subscription, event);
        return;
      }
      this.mainPoster.enqueue(subscription, event);
      return;
    case BackgroundThread:
      if (isMainThread)
      {
        this.backgroundPoster.enqueue(subscription, event);
        return;
      }
      invokeSubscriber(subscription, event);
      return;
    // Async always goes through a separate executor job, even when posted from a background
    // thread.
    case Async:
      this.asyncPoster.enqueue(subscription, event);
      return;
    default:
      throw new IllegalStateException("Unknown thread mode: " + subscription.threadMode);
    }
  }

  void deliverPending(PendingPost pendingPost)
  {
    // Fields are read before release, because release clears them and returns the object to the
    // shared pool for reuse.
    Event event = (Event)pendingPost.event;
    Subscription subscription = pendingPost.subscription;
    // Releasing first returns the post to the pool even if the subscriber then throws.
    PendingPost.release(pendingPost);
    invokeSubscriber(subscription, event);
  }

  void invokeSubscriber(Subscription subscription, Event event)
  {
    // Read once into a local so the before and after calls use the same hook even if the field
    // changes during dispatch.
    EventHook hook = this.hook;
    // Compares by reference; the self-delivery is only logged, and dispatch still goes ahead.
    if (subscription.getObserver() == event.source.getSender())
      LogUtil.e("EventCenter", "EventCenter Warning>>>>Observer(" + subscription.getObserver() + ") == Sender(" + event.source.getSender() + " EventName:" + event.source.getName() + " EventId:" + event.what + ")");
    if (hook != null)
      hook.beforeDispatch(subscription.getObserver(), event);
    subscription.dispatch(event);
    if (hook != null)
      hook.afterDispatch(subscription.getObserver(), event);
  }

  public void post(DataSource source, int what, Event.EventRank eventRank)
  {
    post(source, what, eventRank, null);
  }

  /**
   * Per-thread flag, true while postEvent on that thread is draining its queue.
   */
  static final class PostingState
  {
    boolean value;
  }
}
