/*
 * A request that carries a paging cursor and a feed id as two Jce strings: writeTo puts
 * attach_info under tag 0 and feed_id under tag 1, and readFrom reads both back.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFeedDingUsersReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public String feed_id = "";

    public stGetFeedDingUsersReq() {
    }

    public stGetFeedDingUsersReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetFeedDingUsersReq(String attach_info, String feed_id) {
        this.attach_info = attach_info;
        this.feed_id = feed_id;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        _os.write(this.feed_id, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as required, so the tag numbers here must match writeTo exactly.
        this.attach_info = _is.readString(0, true);

        this.feed_id = _is.readString(1, true);
    }
}
