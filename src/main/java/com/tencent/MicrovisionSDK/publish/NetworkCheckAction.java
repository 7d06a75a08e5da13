/*
 * Rx Action1 used for FeedPostManager's delayed offline check: each emitted Integer is forwarded
 * to the manager's onNetworkDelay, which rechecks the network.
 */
package com.tencent.MicrovisionSDK.publish;

import rx.functions.Action1;

final class NetworkCheckAction
  implements Action1
{
  private final FeedPostManager manager;
  
  private NetworkCheckAction(FeedPostManager manager)
  {
    this.manager = manager;
  }
  
  public static Action1 of(FeedPostManager manager)
  {
    return new NetworkCheckAction(manager);
  }
  
  @Override
  public void call(Object value)
  {
    this.manager.onNetworkDelay((Integer)value);
  }
}
