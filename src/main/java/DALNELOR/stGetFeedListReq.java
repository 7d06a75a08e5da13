/*
 * A request for a feed list, written as attach_info, feedlist_id and request_type under tags 0, 1
 * and 2, and read back with all three tags required.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFeedListReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public String feedlist_id = "";

    /**
     * A plain number serialised as-is under tag 2; nothing in this class checks its range.
     */
    public int request_type = 0;

    public stGetFeedListReq() {
    }

    public stGetFeedListReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetFeedListReq(String attach_info, String feedlist_id) {
        this.attach_info = attach_info;
        this.feedlist_id = feedlist_id;
    }

    public stGetFeedListReq(String attach_info, String feedlist_id, int request_type) {
        this.attach_info = attach_info;
        this.feedlist_id = feedlist_id;
        this.request_type = request_type;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        _os.write(this.feedlist_id, 1);
        _os.write(this.request_type, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, true);
        this.feedlist_id = _is.readString(1, true);
        // The current request_type is passed in, but because the tag is required, the stream must
        // still supply a value.
        this.request_type = _is.read(this.request_type, 2, true);
    }
}
