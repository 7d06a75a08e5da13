/*
 * Request holding one person id string and an optional string map as JCE tags 0 and 1; both tags
 * are optional on read, and writeTo omits whichever field is null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetRewardListByUserReq
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String personid = "";
    @Nullable
    public Map<String, String> control = null;
    static Map<String, String> cache_control;

    public stGetRewardListByUserReq() {}

    public stGetRewardListByUserReq(String personid)
    {
        this.personid = personid;
    }

    public stGetRewardListByUserReq(String personid, Map<String, String> control)
    {
        this.personid = personid;
        this.control = control;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // readString returns null when tag 0 is absent, so personid can end up null after decoding
        // even though it starts as an empty string.
        this.personid = stream.readString(0, false);
        this.control = ((Map)stream.read(cache_control, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.personid != null) {
            stream.write(this.personid, 0);
        }
        if (this.control != null) {
            stream.write(this.control, 1);
        }
    }

    static
    {
        // The single entry only tells the decoder the key and value types for tag 1, and the map
        // is shared by all instances.
        cache_control = new HashMap();
        cache_control.put("", "");
    }
}
