package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import com.tencent.wxop.stat.e;

class BackgroundRunnable
  implements Runnable
{
  final WXApiImplV10.ActivityLifecycleCb lifecycleCb;
  
  BackgroundRunnable(WXApiImplV10.ActivityLifecycleCb paramActivityLifecycleCb)
  {
    this.lifecycleCb = paramActivityLifecycleCb;
  }
  
  public void run()
  {
    // Acts only while the static callback is set and the app is marked foreground, so repeated
    // runs report once.
    if ((WXApiImplV10.activityCb != null) && (this.lifecycleCb.isForeground))
    {
      Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onBackground");
      e.a(this.lifecycleCb.context, "onBackground_WX", null);
      this.lifecycleCb.isForeground = false;
    }
  }
}
