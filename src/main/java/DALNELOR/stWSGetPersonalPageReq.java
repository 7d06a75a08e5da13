/*
 * Holds a request as a JCE record with a person_id string at tag 0, an int type at tag 1, an
 * attach_info string at tag 2 and an int entrance at tag 3. The constructors fill these fields in
 * tag order over defaults of empty strings and zeros, and readFrom and writeTo share the same tag
 * numbers.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetPersonalPageReq
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  static int cache_type = 0;
  @Nullable
  public String attach_info;
  public int entrance;
  @Nullable
  public String person_id;
  public int type;
  
  public stWSGetPersonalPageReq()
  {
    this.person_id = "";
    this.type = 0;
    this.attach_info = "";
    this.entrance = 0;
  }
  
  public stWSGetPersonalPageReq(String person_id)
  {
    this.person_id = "";
    this.type = 0;
    this.attach_info = "";
    this.entrance = 0;
    this.person_id = person_id;
  }
  
  public stWSGetPersonalPageReq(String person_id, int type)
  {
    this.person_id = "";
    this.type = 0;
    this.attach_info = "";
    this.entrance = 0;
    this.person_id = person_id;
    this.type = type;
  }
  
  public stWSGetPersonalPageReq(String person_id, int type, String attach_info)
  {
    this.person_id = "";
    this.type = 0;
    this.attach_info = "";
    this.entrance = 0;
    this.person_id = person_id;
    this.type = type;
    this.attach_info = attach_info;
  }
  
  public stWSGetPersonalPageReq(String person_id, int type, String attach_info, int entrance)
  {
    this.person_id = "";
    this.type = 0;
    this.attach_info = "";
    this.entrance = 0;
    this.person_id = person_id;
    this.type = type;
    this.attach_info = attach_info;
    this.entrance = entrance;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Tag 0 is the only field read as required, so the stream reports an error when it is missing
    // instead of defaulting it. The two ints pass their current values as the fallback when their
    // tags are absent.
    this.person_id = stream.readString(0, true);
    this.type = stream.read(this.type, 1, false);
    this.attach_info = stream.readString(2, false);
    this.entrance = stream.read(this.entrance, 3, false);
  }
  
  /**
   * person_id, type and entrance are written every time. Only attach_info is skipped when it is
   * null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.person_id, 0);
    stream.write(this.type, 1);
    if (this.attach_info != null) {
      stream.write(this.attach_info, 2);
    }
    stream.write(this.entrance, 3);
  }
}
