/*
 * Encodes a material lookup response: a required stMetaMaterial under tag 0, the total feed count
 * under tag 1 and optional music info under tag 2. The static cache instances are templates that
 * readFrom passes to the stream so it can build each nested struct. writeTo mirrors the same tags.
 */
package DALNELOR;

import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMusicFullInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMaterialRsp
  extends JceStruct
{
  /**
   * Shared default instances used only as read templates for tags 0 and 2.
   */
  static stMetaMaterial cache_material = new stMetaMaterial();
  static stMusicFullInfo cache_musicInfo = new stMusicFullInfo();
  private static final long serialVersionUID = 0L;
  @Nullable
  public stMetaMaterial material = null;
  @Nullable
  public stMusicFullInfo musicInfo = null;
  public int total_feed_num = 0;
  
  public stGetMaterialRsp() {}
  
  public stGetMaterialRsp(stMetaMaterial material)
  {
    this.material = material;
  }
  
  public stGetMaterialRsp(stMetaMaterial material, int total_feed_num)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
  }
  
  public stGetMaterialRsp(stMetaMaterial material, int total_feed_num, stMusicFullInfo musicInfo)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
    this.musicInfo = musicInfo;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Material is required on read. When their tags are absent, total_feed_num keeps its current
    // value and musicInfo is treated as optional.
    this.material = ((stMetaMaterial)stream.read(cache_material, 0, true));
    this.total_feed_num = stream.read(this.total_feed_num, 1, false);
    this.musicInfo = ((stMusicFullInfo)stream.read(cache_musicInfo, 2, false));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Material is written unconditionally because the reader requires tag 0, while a null
    // musicInfo simply leaves out tag 2.
    stream.write(this.material, 0);
    stream.write(this.total_feed_num, 1);
    if (this.musicInfo != null) {
      stream.write(this.musicInfo, 2);
    }
  }
}
