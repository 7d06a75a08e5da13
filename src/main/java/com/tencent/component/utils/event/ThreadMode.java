/*
 * Chooses the thread on which EventCenter invokes a subscription for each event.
 */
package com.tencent.component.utils.event;

public enum ThreadMode
{
  PostThread,
  MainThread,
  BackgroundThread,
  Async
}
