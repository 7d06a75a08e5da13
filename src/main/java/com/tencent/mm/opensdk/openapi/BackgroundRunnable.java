/*
 * Reports an "onBackground_WX" stat event only while the static activityCb is set and the shared
 * isForeground flag is still true.
 */
package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import com.tencent.stat.StatServiceImpl;

class BackgroundRunnable
  implements Runnable
{
  final ActivityLifecycleCb lifecycleCb;
  
  BackgroundRunnable(ActivityLifecycleCb lifecycleCb)
  {
    this.lifecycleCb = lifecycleCb;
  }
  
  public void run()
  {
    if ((ActivityLifecycleCb.activityCb != null) && (this.lifecycleCb.isForeground))
    {
      Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onBackground");
      StatServiceImpl.trackCustomKVEvent(this.lifecycleCb.context, "onBackground_WX", null, null);
      // Clearing the flag makes later runs do nothing until ForegroundRunnable sets it again.
      this.lifecycleCb.isForeground = false;
    }
  }
}
