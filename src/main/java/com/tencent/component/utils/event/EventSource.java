package com.tencent.component.utils.event;

/**
 * The older name of an event source; the same as a DataSource of that name.
 */
public class EventSource extends DataSource
{
  public EventSource(String name)
  {
    super(name);
  }

  public EventSource(String name, Object sender)
  {
    super(name, sender);
  }
}
