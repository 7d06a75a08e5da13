package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Request sending a string-to-string map under required JCE tag 0. The static cache_oldConfig map
 * holds one entry only so the decoder can learn the key and value types of the map it reads.
 */
public final class stGetSimpleConfigReq extends JceStruct
{
    private static final long serialVersionUID = 0L;

    static Map<String, String> cache_oldConfig = new HashMap();
    @Nullable
    public Map<String, String> oldConfig = null;

    public stGetSimpleConfigReq()
    {
    }

    public stGetSimpleConfigReq(Map<String, String> oldConfig)
    {
        this.oldConfig = oldConfig;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.oldConfig, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // A missing tag 0 makes decoding fail because the required flag is true.
        this.oldConfig = ((Map)_is.read(cache_oldConfig, 0, true));
    }

    static
    {
        cache_oldConfig.put("", "");
    }
}
