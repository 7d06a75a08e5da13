/*
 * Turns cached business data back into the music list of a category, the reverse of
 * GetMaterialByCategoryDecoder, which stores it under the same key.
 */
package com.tencent.ttpic.qzcamera.editor.decoder;

import VelvaVel.stGetMusicMaterialsRsp;

import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;
import com.tencent.ttpic.qzcamera.request.decoder.CachedRsp;

import java.util.ArrayList;

/**
 * Reads the cached music of a category back.
 */
public class GetMaterialByCategoryDbDecoder implements TinListService.DbDecoder
{
  @Override
  public void Decode(ArrayList<BusinessData> datas)
  {
    CachedRsp.unwrap(datas, "KEY_GET_MATERIAL_BY_CATEGORY_RSP", stGetMusicMaterialsRsp.class);
  }
}
