/*
 * Encodes a person-info response: a long uin under tag 0, wechat and openid strings under tags 1
 * and 2, and an int iAuthType under tag 3. Constructors fill the fields in that tag order.
 * readFrom treats each tag as optional, and writeTo writes them back in ascending order.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetPersonInfoByUinRsp
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  public int iAuthType = 0;
  @Nullable
  public String openid = "";
  public long uin = 0L;
  @Nullable
  public String wechat = "";
  
  public stGetPersonInfoByUinRsp() {}
  
  public stGetPersonInfoByUinRsp(long uin)
  {
    this.uin = uin;
  }
  
  public stGetPersonInfoByUinRsp(long uin, String wechat)
  {
    this.uin = uin;
    this.wechat = wechat;
  }
  
  public stGetPersonInfoByUinRsp(long uin, String wechat, String openid)
  {
    this.uin = uin;
    this.wechat = wechat;
    this.openid = openid;
  }
  
  public stGetPersonInfoByUinRsp(long uin, String wechat, String openid, int iAuthType)
  {
    this.uin = uin;
    this.wechat = wechat;
    this.openid = openid;
    this.iAuthType = iAuthType;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // The primitive reads pass the current uin and iAuthType as the values to keep when their tags
    // are missing, so a fresh object keeps 0 for each.
    this.uin = stream.read(this.uin, 0, false);
    this.wechat = stream.readString(1, false);
    this.openid = stream.readString(2, false);
    this.iAuthType = stream.read(this.iAuthType, 3, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // uin and iAuthType are always written. wechat and openid are written only when non-null, so a
    // null string leaves its tag absent.
    stream.write(this.uin, 0);
    if (this.wechat != null) {
      stream.write(this.wechat, 1);
    }
    if (this.openid != null) {
      stream.write(this.openid, 2);
    }
    stream.write(this.iAuthType, 3);
  }
}
