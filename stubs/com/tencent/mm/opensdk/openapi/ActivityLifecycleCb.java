// Stand-in for the WeChat SDK's activity life-cycle record (older SDKs kept it inside WXApiImplV10; the
// served 6.8.0 SDK has none): the app context, whether the app is in the foreground, and the one
// registered record that Foreground/BackgroundRunnable report on.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

class ActivityLifecycleCb {
    static ActivityLifecycleCb activityCb;

    final Context context;
    boolean isForeground;

    ActivityLifecycleCb(Context context) {
        this.context = context;
    }
}
