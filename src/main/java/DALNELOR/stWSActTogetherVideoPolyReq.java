/*
 * Request with an attach_info string, an optional extension map and a polyId, serialized as JCE
 * tags 0, 1 and 2. writeTo skips any field that is null. For tags 0 and 1 the layout matches
 * stWSActTogetherStarPolyReq, and this class adds polyId at tag 2.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSActTogetherVideoPolyReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    @Nullable
    public Map<String, String> extInfo = null;
    // 聚合id
    @Nullable
    public String polyId = "";

    public stWSActTogetherVideoPolyReq() {
    }

    public stWSActTogetherVideoPolyReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSActTogetherVideoPolyReq(String attach_info, Map<String, String> extInfo) {
        this.attach_info = attach_info;
        this.extInfo = extInfo;
    }

    public stWSActTogetherVideoPolyReq(String attach_info, Map<String, String> extInfo,
                                       String polyId) {
        this.attach_info = attach_info;
        this.extInfo = extInfo;
        this.polyId = polyId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        if (null != this.extInfo) {
            _os.write(this.extInfo, 1);
        }
        if (null != this.polyId) {
            _os.write(this.polyId, 2);
        }
    }

    /**
     * A one-entry template map whose String key and value tell the stream how to decode the tag 1
     * map. It is static and shared by every read.
     */
    static Map<String, String> cache_extInfo;

    static {
        cache_extInfo = new HashMap<>();
        cache_extInfo.put("", "");
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.extInfo = (Map<String, String>) _is.read(cache_extInfo, 1, false);
        // polyId is read last at tag 2, matching the write order. Input that carries only tags 0
        // and 1 is still accepted, because required is false.
        this.polyId = _is.readString(2, false);
    }
}
