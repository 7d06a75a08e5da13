/*
 * Requests a page of activity feeds. attach_info and topic_id are required strings at tags 0 and
 * 1, followed by an optional refresh flag, type and uin at tags 2 to 4. writeTo emits all five
 * fields unconditionally, and readFrom reads them in the same tag order.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetActivityFeedListReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    static int cache_type = 0;
    @Nullable
    public String attach_info = "";
    @Nullable
    public String topic_id = "";
    /**
     * A byte, written and read with the byte overloads. Changing its Java type would change how
     * the tag is encoded.
     */
    public byte is_refresh = 0;
    public int type = 0;
    public long uin = 0;

    public stGetActivityFeedListReq() {

    }

    public stGetActivityFeedListReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetActivityFeedListReq(String attach_info, String topic_id) {
        this.attach_info = attach_info;
        this.topic_id = topic_id;
    }

    public stGetActivityFeedListReq(String attach_info, String topic_id, byte is_refresh) {
        this.attach_info = attach_info;
        this.topic_id = topic_id;
        this.is_refresh = is_refresh;
    }

    public stGetActivityFeedListReq(String attach_info, String topic_id, byte is_refresh, int type) {
        this.attach_info = attach_info;
        this.topic_id = topic_id;
        this.is_refresh = is_refresh;
        this.type = type;
    }

    public stGetActivityFeedListReq(String attach_info, String topic_id, byte is_refresh, int type, long uin) {
        this.attach_info = attach_info;
        this.topic_id = topic_id;
        this.is_refresh = is_refresh;
        this.type = type;
        this.uin = uin;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.attach_info, 0);
        jceOutputStream.write(this.topic_id, 1);
        jceOutputStream.write(this.is_refresh, 2);
        jceOutputStream.write(this.type, 3);
        jceOutputStream.write(this.uin, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 must be present or decoding fails. The later three fall back to the current
        // field values when absent, so a default-constructed instance yields 0 for each.
        this.attach_info = jceInputStream.readString(0, true);
        this.topic_id = jceInputStream.readString(1, true);
        this.is_refresh = jceInputStream.read(this.is_refresh, 2, false);
        this.type = jceInputStream.read(this.type, 3, false);
        this.uin = jceInputStream.read(this.uin, 4, false);
    }
}
