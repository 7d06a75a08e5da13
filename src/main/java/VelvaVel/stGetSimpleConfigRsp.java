/*
 * Response returning a string-to-string config map under required JCE tag 0, using the static
 * one-entry cache_config map as the type template when decoding.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stGetSimpleConfigRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;

    static Map<String, String> cache_config = new HashMap();
    /**
     * Null until set by the constructor or readFrom; readFrom assigns the decoded map to it,
     * replacing whatever map was held before.
     */
    @Nullable
    public Map<String, String> config = null;

    public stGetSimpleConfigRsp()
    {
    }

    public stGetSimpleConfigRsp(Map<String, String> config)
    {
        this.config = config;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.config, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.config = ((Map)_is.read(cache_config, 0, true));
    }

    static
    {
        cache_config.put("", "");
    }
}
