/*
 * Carries a required stMetaPerson at tag 0, a long at tag 1 and an optional string map at tag 2
 * through JCE encoding. Constructors accept the fields as a prefix in tag order and default the
 * others to null or 0L. readFrom decodes through the static cache objects, which serve only as
 * type samples shared by every instance.
 */
package DALNELOR;

import CALNEBEX.stMetaPerson;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetUserInfoRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    static stMetaPerson cache_person = new stMetaPerson();
    static Map<String, String> cache_extraInfo = new HashMap<String, String>();
@Nullable
public stMetaPerson person;
    public long durationlimit;
@Nullable
public Map<String, String> extraInfo;
    static
    {
        // Gives the map sample one entry so the decoder can tell its String key and value types.
        cache_extraInfo.put("", "");
    }

    public stGetUserInfoRsp()
    {
        person = null;
        durationlimit = 0L;
        extraInfo = null;
    }

    public stGetUserInfoRsp(stMetaPerson person)
    {
        durationlimit = 0L;
        extraInfo = null;
        this.person = person;
    }

    public stGetUserInfoRsp(stMetaPerson person, long durationlimit)
    {
        extraInfo = null;
        this.person = person;
        this.durationlimit = durationlimit;
    }

    public stGetUserInfoRsp(stMetaPerson person, long durationlimit, Map<String, String> extraInfo)
    {
        this.person = person;
        this.durationlimit = durationlimit;
        this.extraInfo = extraInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(person, 0);
        jceoutputstream.write(durationlimit, 1);
        if (extraInfo != null)
        {
            jceoutputstream.write(extraInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is read as required, so a stream without it makes decoding fail instead of leaving
        // person null.
        person = (stMetaPerson)jceinputstream.read(cache_person, 0, true);
        // An absent tag 1 keeps durationlimit at its current value, such as 0L from the default
        // constructor.
        durationlimit = jceinputstream.read(durationlimit, 1, false);
        extraInfo = (Map<String, String>)jceinputstream.read(cache_extraInfo, 2, false);
    }
}
