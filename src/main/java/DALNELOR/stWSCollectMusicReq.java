/*
 * Request naming a musicId along with an opType and an attach_info string, serialized as JCE tags
 * 0 to 2. The two strings are written only when they are not null, while opType is always written.
 * readFrom reads all three as optional tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSCollectMusicReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    @Nullable
    public String musicId = "";
    // 操作类型
    public int opType = 0;

    public stWSCollectMusicReq() {
    }

    public stWSCollectMusicReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSCollectMusicReq(String attach_info, String musicId) {
        this.attach_info = attach_info;
        this.musicId = musicId;
    }

    public stWSCollectMusicReq(String attach_info, String musicId, int opType) {
        this.attach_info = attach_info;
        this.musicId = musicId;
        this.opType = opType;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        if (null != this.musicId) {
            _os.write(this.musicId, 1);
        }
        // opType is written even when it is 0, so a reader always receives tag 2 from this class.
        // Its values are not checked here.
        _os.write(this.opType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.musicId = _is.readString(1, false);
        // The current opType is passed as the default, so input lacking tag 2 leaves the field
        // unchanged.
        this.opType = _is.read(this.opType, 2, false);
    }
}
