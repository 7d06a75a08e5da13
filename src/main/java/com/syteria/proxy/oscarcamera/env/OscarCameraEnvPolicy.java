package com.syteria.proxy.oscarcamera.env;

import android.content.Context;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.runtime.UserInfoProvider;
import com.tencent.oscar.config.WnsConfig;

/**
 * What the camera module asks of the host app: its context, the signed-in user and the QUA.
 */
public class OscarCameraEnvPolicy
{
  private static final OscarCameraEnvPolicy INSTANCE = new OscarCameraEnvPolicy();

  public static OscarCameraEnvPolicy getInstance()
  {
    return INSTANCE;
  }

  public Context getContext()
  {
    return SdkContext.getContext();
  }

  /** The signed-in user's uin, 0 when nobody is signed in. */
  public long getLoginUin()
  {
    UserInfoProvider p = SdkContext.getInfoProvider();
    try
    {
      return p == null ? 0 : p.getUin();
    }
    catch (RuntimeException e)
    {
      return 0;
    }
  }

  public String getQUA()
  {
    return WnsConfig.getQUA();
  }
}
