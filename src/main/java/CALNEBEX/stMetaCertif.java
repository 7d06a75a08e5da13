/*
 * Holds an icon and its jump address as two optional strings under tags 0 and 1 for JCE
 * serialization.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//@class 认证信息
public final class stMetaCertif extends JceStruct
{

  private static final long serialVersionUID = 0L;

  //@member: certif_icon	认证ICON
  @Nullable
  public String certif_icon = "";

  //@member: certif_jumpurl	认证ICON跳转地址
  @Nullable
  public String certif_jumpurl = "";

  public stMetaCertif()
  {

  }

  public stMetaCertif(String certif_icon)
  {
    this.certif_icon = certif_icon;
  }

  public stMetaCertif(String certif_icon, String certif_jumpurl)
  {
    this.certif_icon = certif_icon;
    this.certif_jumpurl = certif_jumpurl;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    // Null fields are skipped, so they are absent on the wire. readFrom reads both tags as
    // optional, so a missing tag does not cause a failure.
    if (null != certif_icon) {
      _os.write(certif_icon, 0);
    }
    if (null != certif_jumpurl) {
      _os.write(certif_jumpurl, 1);
    }
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    certif_icon = _is.readString(0, false);
    certif_jumpurl = _is.readString(1, false);
  }

}
