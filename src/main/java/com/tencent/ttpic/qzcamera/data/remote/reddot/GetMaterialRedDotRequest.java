package com.tencent.ttpic.qzcamera.data.remote.reddot;

import DALNELOR.stWSGetMaterialRedDotReq;

import com.tencent.oscar.net.BaseRequest;

/**
 * Asks the video service which material categories changed (the hub's red dots), for Android.
 */
public class GetMaterialRedDotRequest extends BaseRequest
{
  public static final String CMD = "WSGetMaterialRedDot";

  public GetMaterialRedDotRequest()
  {
    super(CMD);
    stWSGetMaterialRedDotReq r = new stWSGetMaterialRedDotReq();
    r.classification = "";
    r.platform = "android";
    req = r;
  }

  @Override
  public String getRequestCmd()
  {
    return CMD;
  }
}
