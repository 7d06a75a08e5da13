package com.tencent.component.utils.event;

/**
 * Built only through the static factories; the public fields stay mutable after creation.
 */
public final class Event
{
  private static final Object lock = new Object();
  private static int eventCount = 0;
  public int what;
  public DataSource source;
  public Object params;
  public EventRank eventRank;
  public long mUniqueId;
  private int useCount = 0;

  private Event()
  {
  }

  @Override
  public String toString()
  {
    // The text leaves out mUniqueId.
    return "Event [what=" + this.what + ", source=" + this.source + ", params=" + this.params + ", eventRank=" + this.eventRank + "]";
  }

  static Event newEvent()
  {
    return new Event();
  }

  /**
   * mUniqueId stays 0 in this form.
   */
  static Event create(int paramInt, DataSource paramDataSource, Object paramObject, EventRank paramEventRank)
  {
    Event localEvent = newEvent();
    localEvent.what = paramInt;
    localEvent.source = paramDataSource;
    localEvent.params = paramObject;
    localEvent.eventRank = paramEventRank;
    localEvent.useCount += 1;
    return localEvent;
  }

  /**
   * Same as the other factory, but also sets mUniqueId.
   */
  static Event create(int paramInt, DataSource paramDataSource, Object paramObject, EventRank paramEventRank, long paramLong)
  {
    Event localEvent = newEvent();
    localEvent.what = paramInt;
    localEvent.source = paramDataSource;
    localEvent.params = paramObject;
    localEvent.eventRank = paramEventRank;
    localEvent.useCount += 1;
    localEvent.mUniqueId = paramLong;
    return localEvent;
  }

  public static enum EventRank
  {
    NORMAL,
    SYSTEM,
    CORE
  }
}
