/*
 * Holds a request as a JCE record with two optional strings, attach_info at tag 0 and person_id at
 * tag 1. The constructors set these fields in tag order over empty-string defaults, and readFrom
 * and writeTo use the same tag numbers.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetInRankingtStarListReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info;
  @Nullable
  public String person_id;
  
  public stWSGetInRankingtStarListReq()
  {
    this.attach_info = "";
    this.person_id = "";
  }
  
  public stWSGetInRankingtStarListReq(String attach_info)
  {
    this.attach_info = "";
    this.person_id = "";
    this.attach_info = attach_info;
  }
  
  public stWSGetInRankingtStarListReq(String attach_info, String person_id)
  {
    this.attach_info = "";
    this.person_id = "";
    this.attach_info = attach_info;
    this.person_id = person_id;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Both tags are optional, so a payload that has neither field decodes without error.
    this.attach_info = stream.readString(0, false);
    this.person_id = stream.readString(1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // A null field is left out of the output rather than written, so the reader sees that tag as
    // missing.
    if (this.attach_info != null) {
      stream.write(this.attach_info, 0);
    }
    if (this.person_id != null) {
      stream.write(this.person_id, 1);
    }
  }
}
