/*
 * Wraps a hot-words reply into one cache record under KEY_GET_HOTWORDS_RSP. Any other reply type
 * is passed as null, which gives an empty list and caches nothing.
 */
package com.tencent.ttpic.qzcamera.request.decoder;

import DALNELOR.stGetSearchHotWordsRsp;

import com.qq.taf.jce.JceStruct;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;

import java.util.ArrayList;

/**
 * Keeps the hot-words reply (GetSearchHotWords) in the cache.
 */
public class GetHotWordsDecoder implements TinListService.NetDecoder
{
  @Override
  public ArrayList<BusinessData> Decode(JceStruct rsp)
  {
    return CachedRsp.wrap("KEY_GET_HOTWORDS_RSP", rsp instanceof stGetSearchHotWordsRsp ? rsp : null);
  }
}
