/*
 * Request carrying a map from integer keys to stMetaSettingSwitch values, written to and read from
 * JCE tag 0. A null map is not written at all.
 */
package DALNELOR;

import CALNEBEX.stMetaSettingSwitch;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stWriteSettingSwitchReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Built in the static block with one entry keyed 0, so the decoder knows the map holds Integer
     * keys and stMetaSettingSwitch values.
     */
    static Map<Integer, stMetaSettingSwitch> cache_vSettingSwitch;
    @Nullable
    public Map<Integer, stMetaSettingSwitch> vSettingSwitch = null;

    public stWriteSettingSwitchReq() {
    }

    public stWriteSettingSwitchReq(Map<Integer, stMetaSettingSwitch> vSettingSwitch) {
        this.vSettingSwitch = vSettingSwitch;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vSettingSwitch != null) {
            jceOutputStream.write(this.vSettingSwitch, 0);
        }
    }

    static {
        Integer num = 0;
        cache_vSettingSwitch = new HashMap();
        cache_vSettingSwitch.put(num, new stMetaSettingSwitch());
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The decoded object comes back untyped and is cast to a Map; tag 0 is optional.
        this.vSettingSwitch = (Map) jceInputStream.read(cache_vSettingSwitch, 0, false);
    }
}
