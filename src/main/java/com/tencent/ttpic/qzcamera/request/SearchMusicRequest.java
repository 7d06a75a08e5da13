package com.tencent.ttpic.qzcamera.request;

import DALNELOR.stWSSearchMusicReq;

import com.tencent.oscar.net.BaseRequest;

/**
 * Searches the music library (WSSearchMusic). Type 0 asks for results, type 1 for related words;
 * attachInfo continues a previous page.
 */
public class SearchMusicRequest extends BaseRequest
{
  public static final String CMD = "WSSearchMusic";
  public static final int PAGE_SIZE = 20;

  public SearchMusicRequest(long uniqueId, String search, int type, String attachInfo)
  {
    super(uniqueId, CMD);
    setPrivateKey(CMD + "_" + type + "_" + search);
    stWSSearchMusicReq r = new stWSSearchMusicReq();
    r.strSearch = search;
    r.iType = type;
    r.iNum = PAGE_SIZE;
    r.attach_info = attachInfo == null ? "" : attachInfo;
    req = r;
  }

  @Override
  public String getRequestCmd()
  {
    return CMD;
  }
}
