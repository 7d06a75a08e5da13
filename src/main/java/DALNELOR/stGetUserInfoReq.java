/*
 * Carries a person id, an int flag and an optional string map through JCE encoding as tags 0, 1
 * and 2. Constructors take a prefix of those fields in tag order and fill the rest with "", 0 or
 * null. writeTo and readFrom must keep the same tag numbers, and decoding fails when tag 0 is
 * absent because it is read as required.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetUserInfoReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    static Map<String, String> cache_extraInfo = new HashMap<String, String>();
@Nullable
public String person_id;
public int needPrivateInfo;
@Nullable
public Map<String, String> extraInfo;
    static
    {
        // Sample entry that gives the decoder the map's String key and String value types for tag
        // 2.
        cache_extraInfo.put("", "");
    }

    public stGetUserInfoReq()
    {
        person_id = "";
        needPrivateInfo = 0;
        extraInfo = null;
    }

    public stGetUserInfoReq(String person_id)
    {
        needPrivateInfo = 0;
        extraInfo = null;
        this.person_id = person_id;
    }

    public stGetUserInfoReq(String person_id, int needPrivateInfo)
    {
        extraInfo = null;
        this.person_id = person_id;
        this.needPrivateInfo = needPrivateInfo;
    }

    public stGetUserInfoReq(String person_id, int needPrivateInfo, Map<String, String> extraInfo)
    {
        this.person_id = person_id;
        this.needPrivateInfo = needPrivateInfo;
        this.extraInfo = extraInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(person_id, 0);
        jceoutputstream.write(needPrivateInfo, 1);
        if (extraInfo != null)
        {
            jceoutputstream.write(extraInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        person_id = jceinputstream.readString(0, true);
        // The read gets the current value as its fallback, so a missing tag 1 leaves
        // needPrivateInfo unchanged, for example 0 after the default constructor.
        needPrivateInfo = jceinputstream.read(needPrivateInfo, 1, false);
        extraInfo = (Map<String, String>)jceinputstream.read(cache_extraInfo, 2, false);
    }
}
