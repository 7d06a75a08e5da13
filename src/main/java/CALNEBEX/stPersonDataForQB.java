/*
 * Holds an identifier string, a long createtime and a string-to-string map, serialized as JCE tags
 * 0, 1 and 2. writeTo skips the object fields when they are null but always writes the primitive
 * at tag 1, and readFrom reads every tag as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stPersonDataForQB extends JceStruct {
    private static final long serialVersionUID = 0;
    /**
     * One ""→"" entry is added in the static block so readFrom can hand this map to the decoder as
     * a template of the key and value types; it is shared by all instances.
     */
    static Map<String, String> cache_mpEx = new HashMap<>();
    @Nullable
    public String personid = "";
    public long createtime = 0;
    @Nullable
    public Map<String, String> mpEx = null;

    static {
        cache_mpEx.put("", "");
    }

    public stPersonDataForQB() {
    }

    public stPersonDataForQB(String personid) {
        this.personid = personid;
    }

    public stPersonDataForQB(String personid, long createtime) {
        this.personid = personid;
        this.createtime = createtime;
    }

    public stPersonDataForQB(String personid, long createtime, Map<String, String> mpEx) {
        this.personid = personid;
        this.createtime = createtime;
        this.mpEx = mpEx;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.personid != null) {
            jceOutputStream.write(this.personid, 0);
        }
        jceOutputStream.write(this.createtime, 1);
        if (this.mpEx != null) {
            jceOutputStream.write(this.mpEx, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.personid = jceInputStream.readString(0, false);
        // Passing the current createtime as the default keeps it unchanged when tag 1 is absent (0
        // on a fresh object).
        this.createtime = jceInputStream.read(this.createtime, 1, false);
        // Map decoding works from an example map rather than a class, which cache_mpEx supplies;
        // the raw result is cast back to Map.
        this.mpEx = (Map) jceInputStream.read(cache_mpEx, 2, false);
    }
}
