/*
 * Wraps a list of stMetaMaterial under a single required JCE tag 0. A static prototype list with
 * one default element tells readFrom the element type, and writeTo writes the list back under the
 * same tag.
 */
package DALNELOR;

import CALNEBEX.stMetaMaterial;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetMaterialsByTopicRsp
  extends JceStruct
{
  /**
   * Gets one default stMetaMaterial in the static block below, which runs after this initializer
   * and before any read can use it.
   */
  static ArrayList<stMetaMaterial> cache_materials = new ArrayList();
  private static final long serialVersionUID = 0L;
  @Nullable
  public ArrayList<stMetaMaterial> materials = null;
  
  static
  {
    stMetaMaterial material = new stMetaMaterial();
    cache_materials.add(material);
  }
  
  public stGetMaterialsByTopicRsp() {}
  
  public stGetMaterialsByTopicRsp(ArrayList<stMetaMaterial> materials)
  {
    this.materials = materials;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    this.materials = ((ArrayList)stream.read(cache_materials, 0, true));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.materials, 0);
  }
}
