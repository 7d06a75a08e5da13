/*
 * Request with one optional string-to-string map at JCE tag 0, written only when non-null and read
 * back with a static template.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWsGetActivityMsgInfoReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * The static block puts a single entry here so the decoder can tell the map's key and value
     * types; the entry serves only as a type sample.
     */
    static Map<String, String> cache_extInfo = new HashMap();
    @Nullable
    public Map<String, String> extInfo = null;

    public stWsGetActivityMsgInfoReq() {
    }

    public stWsGetActivityMsgInfoReq(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.extInfo != null) {
            jceOutputStream.write(this.extInfo, 0);
        }
    }

    static {
        cache_extInfo.put("", "");
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.extInfo = (Map) jceInputStream.read(cache_extInfo, 0, false);
    }
}
