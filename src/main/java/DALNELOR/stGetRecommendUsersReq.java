/*
 * Encodes a recommended-users request with two optional strings, attach_info under tag 0 and
 * person_id under tag 1, read and written in the same tag order.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetRecommendUsersReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  @Nullable
  public String person_id = "";
  
  public stGetRecommendUsersReq() {}
  
  public stGetRecommendUsersReq(String attach_info)
  {
    this.attach_info = attach_info;
  }
  
  public stGetRecommendUsersReq(String attach_info, String person_id)
  {
    this.attach_info = attach_info;
    this.person_id = person_id;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Both reads are optional, so neither tag has to be present in the input.
    this.attach_info = stream.readString(0, false);
    this.person_id = stream.readString(1, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Each string is written only when non-null, so a null field leaves its tag absent. With both
    // fields null, the request encodes no tags at all.
    if (this.attach_info != null) {
      stream.write(this.attach_info, 0);
    }
    if (this.person_id != null) {
      stream.write(this.person_id, 1);
    }
  }
}
