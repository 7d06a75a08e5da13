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

/**
 * Routes events to subscriptions by DataSource and event id. The map changes only under the write
 * lock. Posting holds the read lock just long enough to copy filters and matching subscriptions,
 * so subscribers run with no lock held and may register or unregister while being called.
 */
public class EventCenter
{
  public static final EventCenter instance = new EventCenter();
  private ReadWriteLock lock;
  /**
   * Keyed by DataSource, so its equals and hashCode decide which posts reach which registrations;
   * the inner key is the event id.
   */
  private ConcurrentHashMap<DataSource, SparseArrayList<Subscription>> observers;
  private List<EventFilter> filters;
  /**
   * Per-thread FIFO of events waiting for the outermost postEvent on that thread.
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
    // Main-thread delivery gives up the looper after about 10 ms per message and continues in a
    // later message.
    this.mainPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
    this.backgroundPoster = new BackgroundPoster(this);
    this.asyncPoster = new AsyncPoster(this);
  }

  public static EventCenter getInstance()
  {
    return instance;
  }

  public void post(String paramString, int paramInt)
  {
    post(new DataSource(paramString), paramInt, Event.EventRank.NORMAL);
  }

  public void post(String paramString, int paramInt, Object paramObject)
  {
    post(new DataSource(paramString), paramInt, Event.EventRank.NORMAL, paramObject);
  }

  public void register(EventSubscriber paramSubscriber2, String paramString, ThreadMode paramThreadMode2, int... paramVarArgs)
  {
    register(paramSubscriber2, new DataSource(paramString), paramThreadMode2, paramVarArgs);
  }

  public void register(EventSubscriber paramSubscriber2, DataSource paramDataSource, ThreadMode paramThreadMode2, int... paramVarArgs)
  {
    subscribe(paramSubscriber2, null, paramDataSource, paramThreadMode2, paramVarArgs);
  }

  public void register(EventSubscriber paramSubscriber2, ThreadMode paramThreadMode2, DataSource paramDataSource, int... paramVarArgs)
  {
    subscribe(paramSubscriber2, null, paramDataSource, paramThreadMode2, paramVarArgs);
  }

  /**
   * A null id array registers nothing and returns quietly. An empty array still leaves an empty
   * entry for the source. The method name defaults to "onNotify".
   */
  private void subscribe(Object paramObject, String paramString, DataSource paramDataSource, ThreadMode paramThreadMode2, int... paramArrayOfInt)
  {
    if (paramObject == null)
      throw new NullPointerException("observingObject must not be null!");
    if ((paramDataSource == null) || (TextUtils.isEmpty(paramDataSource.getName())))
      throw new NullPointerException("you must specified eventSource!");
    if (paramArrayOfInt == null)
      return;
    if (paramString == null)
      paramString = "onNotify";
    Lock localLock = this.lock.writeLock();
    try
    {
      localLock.lock();
      // One subscription object is shared by all ids in this call. addUnique drops an equal
      // subscription already under an id and appends this one, so registering again moves it last
      // in delivery order.
      Subscription localSubscription2 = new Subscription(paramObject, paramDataSource.getSender(), paramString, paramThreadMode2);
      SparseArrayList<Subscription> localSparseArrayList = this.observers.get(paramDataSource);
      if (localSparseArrayList == null)
      {
        localSparseArrayList = new SparseArrayList<Subscription>();
        this.observers.put(paramDataSource, localSparseArrayList);
      }
      int j = paramArrayOfInt.length;
      int i = 0;
      while (i < j)
      {
        int k = paramArrayOfInt[i];
        localSparseArrayList.addUnique(k, localSubscription2);
        i += 1;
      }
    }
    finally
    {
      localLock.unlock();
    }
  }

  public void unregister(Object paramObject)
  {
    unregister(paramObject, null);
  }

  /**
   * A null source searches every source. Observers match by equals, and emptied lists and their
   * ids stay in the map.
   */
  public void unregister(Object paramObject, DataSource paramDataSource)
  {
    if (paramObject == null)
      throw new NullPointerException("observingObject must not be null");
    Lock localLock = this.lock.writeLock();
    try
    {
      localLock.lock();
      if (paramDataSource != null)
      {
        removeObserver(paramObject, paramDataSource);
      }
      else
      {
        Collection<DataSource> localCollection = this.observers.keySet();
        if (localCollection != null)
        {
          Iterator<DataSource> localIterator = localCollection.iterator();
          while (localIterator.hasNext())
          {
            DataSource localDataSource = localIterator.next();
            removeObserver(paramObject, localDataSource);
          }
        }
      }
    }
    finally
    {
      localLock.unlock();
    }
  }

  private void removeObserver(Object paramObject, DataSource paramDataSource)
  {
    SparseArrayList<Subscription> localSparseArrayList = this.observers.get(paramDataSource);
    if (localSparseArrayList != null)
    {
      int j = localSparseArrayList.size();
      int i = 0;
      while (i < j)
      {
        Collection<Subscription> localCollection = localSparseArrayList.getList(localSparseArrayList.keyAt(i));
        removeSubscriptions(localCollection, paramObject);
        i += 1;
      }
    }
  }

  /**
   * Null entries and subscriptions with a null observer are skipped, not removed.
   */
  private void removeSubscriptions(Collection<Subscription> paramCollection, Object paramObject)
  {
    if (paramCollection != null)
    {
      Iterator<Subscription> localIterator = paramCollection.iterator();
      while (localIterator.hasNext())
      {
        Subscription localSubscription2 = localIterator.next();
        if (localSubscription2 != null)
        {
          Object localObject = localSubscription2.getObserver();
          if ((localObject != null) && (localObject.equals(paramObject)))
            localIterator.remove();
        }
      }
    }
  }

  public void post(DataSource paramDataSource, int paramInt, Event.EventRank paramEventRank, Object paramObject)
  {
    // A null rank becomes NORMAL.
    Event localEvent = Event.create(paramInt, paramDataSource, paramObject, paramEventRank == null ? Event.EventRank.NORMAL : paramEventRank);
    postEvent(localEvent);
  }

  public void post(DataSource paramDataSource, int paramInt, Event.EventRank paramEventRank, Object paramObject, long paramLong)
  {
    Event localEvent = Event.create(paramInt, paramDataSource, paramObject, paramEventRank == null ? Event.EventRank.NORMAL : paramEventRank, paramLong);
    postEvent(localEvent);
  }

  private ArrayList<EventFilter> copyFilters()
  {
    ArrayList<EventFilter> localArrayList = new ArrayList<EventFilter>();
    Iterator<EventFilter> localIterator = this.filters.iterator();
    while (localIterator.hasNext())
    {
      EventFilter localEventFilter = localIterator.next();
      if (localEventFilter != null)
        localArrayList.add(localEventFilter);
    }
    return localArrayList;
  }

  /**
   * Returns a copy, so register or unregister during delivery does not disturb the loop. Returns
   * null when the source or id has no subscriptions.
   */
  private Collection<Subscription> findSubscriptions(Event paramEvent)
  {
    DataSource localDataSource = paramEvent.source;
    SparseArrayList<Subscription> localSparseArrayList = this.observers.get(localDataSource);
    if (localSparseArrayList != null)
    {
      List<Subscription> localList = localSparseArrayList.getList(paramEvent.what);
      if (localList != null)
        return new ArrayList<Subscription>(localList);
    }
    return null;
  }

  public void postEvent(Event paramEvent)
  {
    if (paramEvent == null)
      throw new NullPointerException("Event cannot be null");
    // An empty source name is rejected the same way as a null source.
    if ((paramEvent.source == null) || (TextUtils.isEmpty(paramEvent.source.getName())))
      throw new NullPointerException("EventSource cannot be null");
    List localList = (List)this.eventQueues.get();
    localList.add(paramEvent);
    PostingState localPostingState = (PostingState)this.postingStates.get();
    // events posted while this thread is already delivering are queued and handled by the outer call
    if (!localPostingState.value)
    {
      // Checked once; every event drained by this loop runs on this same thread.
      boolean bool = Looper.getMainLooper() == Looper.myLooper();
      localPostingState.value = true;
      try
      {
        while (!localList.isEmpty())
        {
          paramEvent = (Event)localList.remove(0);
          deliverEvent(paramEvent, bool);
        }
      }
      finally
      {
        // If a delivery throws, the remaining events stay in this thread's queue and go out with
        // the next post on this thread.
        localPostingState.value = false;
      }
    }
  }

  private void deliverEvent(Event paramEvent, boolean paramBoolean)
    throws Error
  {
    Lock localLock = this.lock.readLock();
    List<EventFilter> localList;
    Collection<Subscription> localCollection;
    try
    {
      localLock.lock();
      localList = copyFilters();
      localCollection = findSubscriptions(paramEvent);
    }
    finally
    {
      localLock.unlock();
    }
    // Filters run outside the lock and before any subscriber is called.
    if (localList != null)
    {
      Iterator<EventFilter> localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        EventFilter localEventFilter = localIterator.next();
        // a filter returning true swallows the event
        if ((localEventFilter != null) && (localEventFilter.filter(paramEvent)))
          return;
      }
    }
    if (localCollection != null)
    {
      Iterator<Subscription> localIterator = localCollection.iterator();
      while (localIterator.hasNext())
      {
        Subscription localSubscription2 = localIterator.next();
        deliverToSubscription(localSubscription2, paramEvent, paramBoolean);
      }
    }
  }

  private void deliverToSubscription(Subscription paramSubscription2, Event paramEvent, boolean paramBoolean)
  {
    // PostThread always runs inline. MainThread runs inline only when posting from the main thread
    // and is otherwise queued on the main looper. BackgroundThread is queued only when posting
    // from the main thread and runs inline anywhere else. Async always goes to the pool.
    switch (paramSubscription2.threadMode)
    {
    case PostThread:
      invokeSubscriber(paramSubscription2, paramEvent);
      return;
    case MainThread:
      if (paramBoolean)
      {
        invokeSubscriber(paramSubscription2, paramEvent);
        return;
      }
      this.mainPoster.enqueue(paramSubscription2, paramEvent);
      return;
    case BackgroundThread:
      if (paramBoolean)
      {
        this.backgroundPoster.enqueue(paramSubscription2, paramEvent);
        return;
      }
      invokeSubscriber(paramSubscription2, paramEvent);
      return;
    case Async:
      this.asyncPoster.enqueue(paramSubscription2, paramEvent);
      return;
    default:
      throw new IllegalStateException("Unknown thread mode: " + paramSubscription2.threadMode);
    }
  }

  void deliverPending(PendingPost paramPendingPost)
  {
    // Fields are read before release because release clears them. Releasing first returns the post
    // to the pool even if the subscriber throws.
    Event localEvent = (Event)paramPendingPost.event;
    Subscription localSubscription2 = paramPendingPost.subscription;
    PendingPost.release(paramPendingPost);
    invokeSubscriber(localSubscription2, localEvent);
  }

  void invokeSubscriber(Subscription paramSubscription2, Event paramEvent)
  {
    // Read once, so beforeDispatch and afterDispatch use the same hook even if the field changes
    // during the call.
    EventHook localEventHook = this.hook;
    // Only logs when the observer is, by identity, the event's sender; dispatch still happens.
    if (paramSubscription2.getObserver() == paramEvent.source.getSender())
      LogUtil.e("EventCenter", "EventCenter Warning>>>>Observer(" + paramSubscription2.getObserver() + ") == Sender(" + paramEvent.source.getSender() + " EventName:" + paramEvent.source.getName() + " EventId:" + paramEvent.what + ")");
    if (localEventHook != null)
      localEventHook.beforeDispatch(paramSubscription2.getObserver(), paramEvent);
    // If dispatch throws, afterDispatch is skipped.
    paramSubscription2.dispatch(paramEvent);
    if (localEventHook != null)
      localEventHook.afterDispatch(paramSubscription2.getObserver(), paramEvent);
  }

  public void post(DataSource paramDataSource, int paramInt, Event.EventRank paramEventRank)
  {
    post(paramDataSource, paramInt, paramEventRank, null);
  }

  /**
   * Per-thread flag, true while that thread drains its event queue.
   */
  static final class PostingState
  {
    boolean value;
  }
}
