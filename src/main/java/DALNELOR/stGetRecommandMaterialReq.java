/*
 * Encodes a recommended-material request with attach_info under tag 0 and an int type under tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetRecommandMaterialReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  public int type = 0;
  
  public stGetRecommandMaterialReq() {}
  
  public stGetRecommandMaterialReq(String attach_info)
  {
    this.attach_info = attach_info;
  }
  
  public stGetRecommandMaterialReq(String attach_info, int type)
  {
    this.attach_info = attach_info;
    this.type = type;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Tag 0 is required, so input without attach_info is rejected. type is optional and keeps its
    // current value when tag 1 is absent.
    this.attach_info = stream.readString(0, true);
    this.type = stream.read(this.type, 1, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // attach_info is written unconditionally to match the required read of tag 0 on the other
    // side.
    stream.write(this.attach_info, 0);
    stream.write(this.type, 1);
  }
}
