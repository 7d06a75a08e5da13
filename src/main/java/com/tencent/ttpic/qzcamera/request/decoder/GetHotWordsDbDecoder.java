/*
 * Turns each cached record whose key starts with KEY_GET_HOTWORDS_RSP back into a decoded
 * hot-words reply, kept as the record's extra.
 */
package com.tencent.ttpic.qzcamera.request.decoder;

import DALNELOR.stGetSearchHotWordsRsp;

import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;

import java.util.ArrayList;

/**
 * Reads the cached hot-words reply back.
 */
public class GetHotWordsDbDecoder implements TinListService.DbDecoder
{
  @Override
  public void Decode(ArrayList<BusinessData> datas)
  {
    CachedRsp.unwrap(datas, "KEY_GET_HOTWORDS_RSP", stGetSearchHotWordsRsp.class);
  }
}
