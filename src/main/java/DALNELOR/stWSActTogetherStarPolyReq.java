/*
 * Request holding an attach_info string at tag 0 and an optional string-to-string map at tag 1,
 * serialized as JCE. writeTo writes each field only when it is not null, and readFrom reads both
 * as optional tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWSActTogetherStarPolyReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    // 扩充字段
    @Nullable
    public Map<String, String> extInfo = null;

    public stWSActTogetherStarPolyReq() {
    }

    public stWSActTogetherStarPolyReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSActTogetherStarPolyReq(String attach_info, Map<String, String> extInfo) {
        this.attach_info = attach_info;
        this.extInfo = extInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        if (null != this.extInfo) {
            _os.write(this.extInfo, 1);
        }
    }

    /**
     * A one-entry sample map used only as a template. The stream decodes tag 1 as a map whose keys
     * and values are built like the sample's String entries, and the map is shared by all reads.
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
    }
}
