/*
 * Pairs a name with a url as a two-field JCE struct on tags 0 and 1. writeTo skips either field
 * when it is null.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMetaFont extends JceStruct
{
  private static final long serialVersionUID = 0L;

  @Nullable
  public String name = "";

  @Nullable
  public String url = "";

  public stMetaFont()
  {
  }

  public stMetaFont(String name)
  {
    this.name = name;
  }

  public stMetaFont(String name, String url)
  {
    this.name = name;
    this.url = url;
  }

  /**
   * Both fields are replaced outright by what readString returns for tags 0 and 1.
   */
  public void readFrom(JceInputStream stream)
  {
    this.name = stream.readString(0, false);
    this.url = stream.readString(1, false);
  }

  public void writeTo(JceOutputStream stream)
  {
    if (this.name != null)
      stream.write(this.name, 0);
    if (this.url != null)
      stream.write(this.url, 1);
  }
}
