/*
 * A request carrying a cursor and a feed id as two strings under tags 0 and 1; writeTo and
 * readFrom use the same tags, and both tags are required when reading.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetGiftRankReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public String feedId = "";

    public stGetGiftRankReq() {
    }

    public stGetGiftRankReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetGiftRankReq(String attach_info, String feedId) {
        this.attach_info = attach_info;
        this.feedId = feedId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        _os.write(this.feedId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A required read means the stream must carry tag 0, and likewise tag 1 below.
        this.attach_info = _is.readString(0, true);

        this.feedId = _is.readString(1, true);
    }
}
