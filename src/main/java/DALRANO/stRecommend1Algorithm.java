/*
 * Encodes a required int at JCE tag 0 and an optional string-to-string map at tag 1. writeTo skips
 * a null map, and readFrom fails only when tag 0 is missing.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stRecommend1Algorithm extends JceStruct {

    private static final long serialVersionUID = 0L;

    public stRecommend1Algorithm() {
    }

    public stRecommend1Algorithm(int algorithm1Used) {
        this.algorithm1Used = algorithm1Used;
    }

    public stRecommend1Algorithm(int algorithm1Used, @Nullable Map<String, String> readList) {
        this.algorithm1Used = algorithm1Used;
        this.readList = readList;
    }

    public int algorithm1Used = 0;

    @Nullable
    public Map<String, String> readList = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(algorithm1Used, 0);
        if (null != readList) {
            _os.write(readList, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, but because the required flag is set, a
        // missing tag 0 raises an error instead of using it.
        this.algorithm1Used = _is.read(this.algorithm1Used, 0, true);
        this.readList = (Map<String, String>) _is.read(cache_readList, 1, false);
    }

    /**
     * The single String entry is only a type template for the map at tag 1.
     */
    static Map<String, String> cache_readList = new HashMap<String, String>();
    static {
        cache_readList.put("", "");
    }
}
