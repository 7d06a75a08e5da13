/*
 * Carries a material-detail request as a JCE struct. The constructors fill the leading fields in
 * tag order. writeTo encodes material_id, attach_info and request_type under tags 0, 1 and 2, and
 * readFrom decodes them from the same tags, so the two methods must keep matching tag numbers.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMaterialDetailReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  public int request_type = 0;
  @Nullable
  public String attach_info = "";
  @Nullable
  public String material_id = "";
  
  public stGetMaterialDetailReq() {}
  
  public stGetMaterialDetailReq(String material_id)
  {
    this.material_id = material_id;
  }
  
  public stGetMaterialDetailReq(String material_id, String attach_info)
  {
    this.material_id = material_id;
    this.attach_info = attach_info;
  }
  
  public stGetMaterialDetailReq(String material_id, String attach_info, int request_type)
  {
    this.material_id = material_id;
    this.attach_info = attach_info;
    this.request_type = request_type;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Each of the three tags is read as optional. The read of request_type passes its current
    // value as the fallback, so a missing tag 2 leaves it unchanged (0 on a fresh object).
    this.material_id = stream.readString(0, false);
    this.attach_info = stream.readString(1, false);
    this.request_type = stream.read(this.request_type, 2, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Null strings are skipped rather than written, so the receiver finds that tag absent;
    // request_type is always written.
    if (this.material_id != null) {
      stream.write(this.material_id, 0);
    }
    if (this.attach_info != null) {
      stream.write(this.attach_info, 1);
    }
    stream.write(this.request_type, 2);
  }
}
