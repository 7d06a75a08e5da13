/*
 * Holds one optional string-to-string map and moves it through JCE encoding at tag 0. writeTo
 * skips the map when it is null, and readFrom decodes it as optional, using the static sample map
 * to learn the key and value types.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetUserChartReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    static Map<String, String> cache_attach_info = new HashMap<String, String>();
@Nullable
public Map<String, String> attach_info = null;
    static
    {
        // The single empty-key entry is only a type sample for the decoder; writeTo sends
        // attach_info, never this map.
        cache_attach_info.put("", "");
    }

    public stGetUserChartReq()
    {
    }

    public stGetUserChartReq(Map<String, String> attach_info)
    {
        this.attach_info = attach_info;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (attach_info != null)
        {
            jceoutputstream.write(attach_info, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        this.attach_info = (Map<String, String>)jceinputstream.read(cache_attach_info, 0, false);
    }
}
