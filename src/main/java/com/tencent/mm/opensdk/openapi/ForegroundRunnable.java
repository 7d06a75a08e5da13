package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import com.tencent.wxop.stat.e;

class ForegroundRunnable
  implements Runnable
{
  final WXApiImplV10.ActivityLifecycleCb lifecycleCb;
  
  ForegroundRunnable(WXApiImplV10.ActivityLifecycleCb paramActivityLifecycleCb)
  {
    this.lifecycleCb = paramActivityLifecycleCb;
  }
  
  public void run()
  {
    // Acts only while the static callback is set and the app is marked background, so repeated
    // runs report once.
    if ((WXApiImplV10.activityCb != null) && (!this.lifecycleCb.isForeground))
    {
      Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onForeground");
      e.a(this.lifecycleCb.context, "onForeground_WX", null);
      this.lifecycleCb.isForeground = true;
    }
  }
}
