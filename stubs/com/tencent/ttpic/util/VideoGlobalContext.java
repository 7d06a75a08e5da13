// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

import android.content.Context;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

/** The SDK's name for the app's context, which SdkContext holds. */
public class VideoGlobalContext {
    public static Context getContext() {
        return SdkContext.getContext();
    }
}
