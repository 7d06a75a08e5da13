/*
 * Checked before each delivery; returning true stops the event reaching any subscriber.
 */
package com.tencent.component.utils.event;

public abstract interface EventFilter
{
  public abstract boolean filter(Event event);
}
