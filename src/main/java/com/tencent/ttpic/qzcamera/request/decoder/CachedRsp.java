package com.tencent.ttpic.qzcamera.request.decoder;

import com.qq.taf.jce.JceStruct;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.prefs.WupCodec;

import java.util.ArrayList;

/**
 * How a reply is kept in the list service's cache: one record under a key, holding the encoded
 * reply, with the decoded reply as its extra.
 */
public class CachedRsp
{
  public static ArrayList<BusinessData> wrap(String key, JceStruct rsp)
  {
    ArrayList<BusinessData> list = new ArrayList<BusinessData>();
    if (rsp == null)
      return list;
    BusinessData data = new BusinessData();
    data.setPrimaryKey(key);
    data.setTimeStamp(System.currentTimeMillis());
    data.setBinaryData(WupCodec.encodeWup(rsp));
    data.mExtra = rsp;
    list.add(data);
    return list;
  }

  /** Decodes the extra of each cached record under key back from its bytes. */
  public static <T extends JceStruct> void unwrap(ArrayList<BusinessData> datas, String key, Class<T> cls)
  {
    if (datas == null)
      return;
    for (BusinessData data : datas)
      if (data.getPrimaryKey() != null && data.getPrimaryKey().startsWith(key))
        data.mExtra = WupCodec.decodeWup(cls, data.getBinaryData());
  }
}
