/*
 * Encodes a picture-list request with an int type under tag 0 and an optional attach_info string
 * under tag 1. readFrom and writeTo use the same tags in the same order.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetPictureListReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  public int type = 0;
  
  public stGetPictureListReq() {}
  
  public stGetPictureListReq(int type)
  {
    this.type = type;
  }
  
  public stGetPictureListReq(int type, String attach_info)
  {
    this.type = type;
    this.attach_info = attach_info;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Both tags are optional; a missing tag 0 leaves type at its current value, 0 on a fresh
    // object.
    this.type = stream.read(this.type, 0, false);
    this.attach_info = stream.readString(1, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // type is always written, while a null attach_info leaves out tag 1.
    stream.write(this.type, 0);
    if (this.attach_info != null) {
      stream.write(this.attach_info, 1);
    }
  }
}
