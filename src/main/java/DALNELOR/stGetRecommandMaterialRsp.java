/*
 * Encodes a recommended-material response: attach_info under tag 0 and a list of stMetaMaterial
 * under tag 1. Both tags are required on read, and both are written without a null check.
 */
package DALNELOR;

import CALNEBEX.stMetaMaterial;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetRecommandMaterialRsp
  extends JceStruct
{
  /**
   * Prototype list holding one default stMetaMaterial, added in the static block, which tells the
   * reader the element type of tag 1.
   */
  static ArrayList<stMetaMaterial> cache_materials = new ArrayList();
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  @Nullable
  public ArrayList<stMetaMaterial> materials = null;
  
  static
  {
    stMetaMaterial material = new stMetaMaterial();
    cache_materials.add(material);
  }
  
  public stGetRecommandMaterialRsp() {}
  
  public stGetRecommandMaterialRsp(String attach_info)
  {
    this.attach_info = attach_info;
  }
  
  public stGetRecommandMaterialRsp(String attach_info, ArrayList<stMetaMaterial> materials)
  {
    this.attach_info = attach_info;
    this.materials = materials;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Both tags are required, so a payload missing either one is rejected rather than leaving
    // defaults in place. The list comes back through a raw ArrayList cast.
    this.attach_info = stream.readString(0, true);
    this.materials = ((ArrayList)stream.read(cache_materials, 1, true));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.attach_info, 0);
    stream.write(this.materials, 1);
  }
}
