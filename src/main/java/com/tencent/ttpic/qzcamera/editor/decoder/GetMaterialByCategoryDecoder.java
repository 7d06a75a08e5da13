/*
 * Wraps a network answer with a category's music into business data for the cache, under the key
 * GetMaterialByCategoryDbDecoder reads back.
 */
package com.tencent.ttpic.qzcamera.editor.decoder;

import VelvaVel.stGetMusicMaterialsRsp;

import com.qq.taf.jce.JceStruct;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;
import com.tencent.ttpic.qzcamera.request.decoder.CachedRsp;

import java.util.ArrayList;

/**
 * Keeps the music of a category (GetMaterialByCategory) in the cache.
 */
public class GetMaterialByCategoryDecoder implements TinListService.NetDecoder
{
  @Override
  public ArrayList<BusinessData> Decode(JceStruct rsp)
  {
    // Any other response type is passed on as null.
    return CachedRsp.wrap("KEY_GET_MATERIAL_BY_CATEGORY_RSP", rsp instanceof stGetMusicMaterialsRsp ? rsp : null);
  }
}
