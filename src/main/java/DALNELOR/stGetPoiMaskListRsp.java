/*
 * Encodes a paged POI list response: the stMetaPoiInfo list under tag 0, iTotalNum under tag 1,
 * attach_info under tag 2 and iHasMore under tag 3. Constructors fill the fields in that tag
 * order. readFrom reads every tag as optional, using a static one-element prototype list to learn
 * the element type. writeTo mirrors the tags and skips null references.
 */
package DALNELOR;

import CALNEBEX.stMetaPoiInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetPoiMaskListRsp
  extends JceStruct
{
  /**
   * Its single default element, added in the static block, serves only as the element-type
   * template for reading tag 0.
   */
  static ArrayList<stMetaPoiInfo> cache_vPoiList = new ArrayList();
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  /**
   * Defaults to 1, so a fresh response decoded without tag 3 reports 1, and so does one built by a
   * constructor that does not take iHasMore.
   */
  public int iHasMore = 1;
  public int iTotalNum = 0;
  @Nullable
  public ArrayList<stMetaPoiInfo> vPoiList = null;
  
  static
  {
    stMetaPoiInfo poiInfo = new stMetaPoiInfo();
    cache_vPoiList.add(poiInfo);
  }
  
  public stGetPoiMaskListRsp() {}
  
  public stGetPoiMaskListRsp(ArrayList<stMetaPoiInfo> vPoiList)
  {
    this.vPoiList = vPoiList;
  }
  
  public stGetPoiMaskListRsp(ArrayList<stMetaPoiInfo> vPoiList, int iTotalNum)
  {
    this.vPoiList = vPoiList;
    this.iTotalNum = iTotalNum;
  }
  
  public stGetPoiMaskListRsp(ArrayList<stMetaPoiInfo> vPoiList, int iTotalNum, String attach_info)
  {
    this.vPoiList = vPoiList;
    this.iTotalNum = iTotalNum;
    this.attach_info = attach_info;
  }
  
  public stGetPoiMaskListRsp(ArrayList<stMetaPoiInfo> vPoiList, int iTotalNum, String attach_info, int iHasMore)
  {
    this.vPoiList = vPoiList;
    this.iTotalNum = iTotalNum;
    this.attach_info = attach_info;
    this.iHasMore = iHasMore;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // The int reads pass their current values as the fallback for absent tags. For example, a
    // missing tag 1 keeps iTotalNum at 0 on a fresh object.
    this.vPoiList = ((ArrayList)stream.read(cache_vPoiList, 0, false));
    this.iTotalNum = stream.read(this.iTotalNum, 1, false);
    this.attach_info = stream.readString(2, false);
    this.iHasMore = stream.read(this.iHasMore, 3, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // A null vPoiList or attach_info leaves tag 0 or tag 2 out; the two ints are always written.
    if (this.vPoiList != null) {
      stream.write(this.vPoiList, 0);
    }
    stream.write(this.iTotalNum, 1);
    if (this.attach_info != null) {
      stream.write(this.attach_info, 2);
    }
    stream.write(this.iHasMore, 3);
  }
}
