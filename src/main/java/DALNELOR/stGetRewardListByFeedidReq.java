/*
 * Encodes a request carrying a feedid string under tag 0 and a String-to-String control map under
 * tag 1. Both are optional on read and skipped on write when null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetRewardListByFeedidReq
  extends JceStruct
{
  /**
   * Template map whose single entry, put in the static block, gives the reader the key and value
   * types for tag 1. Being static, it is shared by every instance.
   */
  static Map<String, String> cache_control = new HashMap();
  private static final long serialVersionUID = 0L;
  @Nullable
  public Map<String, String> control = null;
  @Nullable
  public String feedid = "";
  
  static
  {
    cache_control.put("", "");
  }
  
  public stGetRewardListByFeedidReq() {}
  
  public stGetRewardListByFeedidReq(String feedid)
  {
    this.feedid = feedid;
  }
  
  public stGetRewardListByFeedidReq(String feedid, Map<String, String> control)
  {
    this.feedid = feedid;
    this.control = control;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // The map comes back through a raw Map cast from the stream's read of tag 1.
    this.feedid = stream.readString(0, false);
    this.control = ((Map)stream.read(cache_control, 1, false));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // A null feedid or control leaves its tag out, so either may be absent on the wire.
    if (this.feedid != null) {
      stream.write(this.feedid, 0);
    }
    if (this.control != null) {
      stream.write(this.control, 1);
    }
  }
}
