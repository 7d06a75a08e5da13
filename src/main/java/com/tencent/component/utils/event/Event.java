/*
 * Carries one posted event: its numeric id, the source it was posted on, an optional payload, a
 * rank and an optional unique id. Instances come from the package-private factories, which fill
 * these fields in a single call.
 */
package com.tencent.component.utils.event;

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
    return "Event [what=" + this.what + ", source=" + this.source + ", params=" + this.params + ", eventRank=" + this.eventRank + "]";
  }

  static Event newEvent()
  {
    return new Event();
  }

  /**
   * This overload leaves mUniqueId at its default of 0.
   */
  static Event create(int what, DataSource source, Object params, EventRank eventRank)
  {
    Event event = newEvent();
    event.what = what;
    event.source = source;
    event.params = params;
    event.eventRank = eventRank;
    event.useCount += 1;
    return event;
  }

  static Event create(int what, DataSource source, Object params, EventRank eventRank, long uniqueId)
  {
    Event event = newEvent();
    event.what = what;
    event.source = source;
    event.params = params;
    event.eventRank = eventRank;
    event.useCount += 1;
    event.mUniqueId = uniqueId;
    return event;
  }

  /**
   * EventCenter substitutes NORMAL when a post passes a null rank.
   */
  public static enum EventRank
  {
    NORMAL,
    SYSTEM,
    CORE
  }
}
