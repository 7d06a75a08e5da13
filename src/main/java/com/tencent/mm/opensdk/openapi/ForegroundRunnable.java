/*
 * Reports an "onForeground_WX" stat event only while the static activityCb is set and the shared
 * isForeground flag is false.
 */
package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import com.tencent.stat.StatServiceImpl;

class ForegroundRunnable
  implements Runnable
{
  final ActivityLifecycleCb lifecycleCb;
  
  ForegroundRunnable(ActivityLifecycleCb lifecycleCb)
  {
    this.lifecycleCb = lifecycleCb;
  }
  
  public void run()
  {
    if ((ActivityLifecycleCb.activityCb != null) && (!this.lifecycleCb.isForeground))
    {
      Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onForeground");
      StatServiceImpl.trackCustomKVEvent(this.lifecycleCb.context, "onForeground_WX", null, null);
      // Setting the flag makes repeated runs do nothing until BackgroundRunnable clears it again.
      this.lifecycleCb.isForeground = true;
    }
  }
}
