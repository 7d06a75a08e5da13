/*
 * Wraps a music search reply into one cache record under KEY_SEARCH_MUSIC_RSP, the same key for
 * every search word. Any other reply type gives an empty list.
 */
package com.tencent.ttpic.qzcamera.request.decoder;

import DALNELOR.stWSSearchMusicRsp;

import com.qq.taf.jce.JceStruct;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;

import java.util.ArrayList;

/**
 * Keeps a music search reply (WSSearchMusic) in the cache.
 */
public class SearchMusicDecoder implements TinListService.NetDecoder
{
  @Override
  public ArrayList<BusinessData> Decode(JceStruct rsp)
  {
    return CachedRsp.wrap("KEY_SEARCH_MUSIC_RSP", rsp instanceof stWSSearchMusicRsp ? rsp : null);
  }
}
