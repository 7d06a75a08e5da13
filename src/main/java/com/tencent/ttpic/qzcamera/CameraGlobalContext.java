package com.tencent.ttpic.qzcamera;

import android.content.Context;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

/**
 * The camera library's name for the app's context, which SdkContext holds.
 */
public class CameraGlobalContext
{
  public static Context getContext()
  {
    return SdkContext.getContext();
  }
}
