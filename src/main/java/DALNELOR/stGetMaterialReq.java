/*
 * Encodes a material lookup request with material_id under JCE tag 0 and an int type under tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMaterialReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String material_id = "";
  public int type = 0;
  
  public stGetMaterialReq() {}
  
  public stGetMaterialReq(String material_id)
  {
    this.material_id = material_id;
  }
  
  public stGetMaterialReq(String material_id, int type)
  {
    this.material_id = material_id;
    this.type = type;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Tag 0 is read as required, so the stream rejects input that lacks it. type falls back to its
    // current value (0 by default) when tag 1 is missing.
    this.material_id = stream.readString(0, true);
    this.type = stream.read(this.type, 1, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Both tags are written without a null check, matching the required read of tag 0.
    stream.write(this.material_id, 0);
    stream.write(this.type, 1);
  }
}
