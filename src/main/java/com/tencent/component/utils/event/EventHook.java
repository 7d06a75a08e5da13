package com.tencent.component.utils.event;

/**
 * Called around each delivery.
 */
public interface EventHook
{
  void beforeDispatch(Object observer, Event event);

  void afterDispatch(Object observer, Event event);
}
