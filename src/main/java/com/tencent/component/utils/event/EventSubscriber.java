package com.tencent.component.utils.event;

/**
 * Receives events from EventCenter; which method is called follows the ThreadMode of the
 * registration.
 */
public interface EventSubscriber
{
  void eventPostThread(Event event);

  void eventMainThread(Event event);

  void eventBackgroundThread(Event event);

  void eventAsync(Event event);
}
