/*
 * Serializes a follow request: a required person id at tag 0, a required int type at tag 1 and an
 * optional string map of extras at tag 2.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stFollowReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Template map whose single entry, added in the static block, tells the JCE reader to decode
     * tag 2 as a string-to-string map.
     */
    static Map<String, String> cache_mpExt = new HashMap<>();
    @Nullable
    public String person_id = "";
    public int type = 0;
    @Nullable
    public Map<String, String> mpExt = null;

    static {
        cache_mpExt.put("", "");
    }

    public stFollowReq() {
    }

    public stFollowReq(String person_id) {
        this.person_id = person_id;
    }

    public stFollowReq(String person_id, int type) {
        this.person_id = person_id;
        this.type = type;
    }

    public stFollowReq(String person_id, int type, Map<String, String> mpExt) {
        this.person_id = person_id;
        this.type = type;
        this.mpExt = mpExt;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.person_id, 0);
        jceOutputStream.write(this.type, 1);
        // The map is written only when non-null, matching the optional read of tag 2. person_id
        // and type are required by readFrom.
        if (this.mpExt != null) {
            jceOutputStream.write(this.mpExt, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.person_id = jceInputStream.readString(0, true);
        this.type = jceInputStream.read(this.type, 1, true);
        this.mpExt = (Map) jceInputStream.read(cache_mpExt, 2, false);
    }
}
