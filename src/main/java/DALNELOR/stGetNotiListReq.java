/*
 * Encodes a notification-list request with an attach_info string under tag 0 and an int type under
 * tag 1, both optional on read.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetNotiListReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  /**
   * Starts at 1 rather than 0. A request built without a type sends 1, and so does a fresh object
   * decoded without tag 1.
   */
  public int type = 1;
  
  public stGetNotiListReq() {}
  
  public stGetNotiListReq(String attach_info)
  {
    this.attach_info = attach_info;
  }
  
  public stGetNotiListReq(String attach_info, int type)
  {
    this.attach_info = attach_info;
    this.type = type;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    this.attach_info = stream.readString(0, false);
    this.type = stream.read(this.type, 1, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // A null attach_info is left out, so tag 0 is absent on the wire; type is always written.
    if (this.attach_info != null) {
      stream.write(this.attach_info, 0);
    }
    stream.write(this.type, 1);
  }
}
