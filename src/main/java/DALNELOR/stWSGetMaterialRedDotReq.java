/*
 * Holds a request as a JCE record with two optional strings, classification at tag 0 and platform
 * at tag 1. The fields start as empty strings, and the record is encoded and decoded under the
 * same tag numbers.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetMaterialRedDotReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  @Nullable
  public String classification;
  @Nullable
  public String platform;
  
  public stWSGetMaterialRedDotReq()
  {
    this.classification = "";
    this.platform = "";
  }
  
  public stWSGetMaterialRedDotReq(String classification)
  {
    this.classification = "";
    this.platform = "";
    this.classification = classification;
  }
  
  /**
   * The two-argument form sets both fields in tag order after first resetting them to empty
   * strings.
   */
  public stWSGetMaterialRedDotReq(String classification, String platform)
  {
    this.classification = "";
    this.platform = "";
    this.classification = classification;
    this.platform = platform;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Both tags are read as optional, so a payload with neither field still decodes.
    this.classification = stream.readString(0, false);
    this.platform = stream.readString(1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Null strings are omitted rather than written, so the reader sees those tags as missing.
    if (this.classification != null) {
      stream.write(this.classification, 0);
    }
    if (this.platform != null) {
      stream.write(this.platform, 1);
    }
  }
}
