/*
 * A request for a follow page that carries two paging cursors, a string-to-string map and a
 * direction number under tags 0 to 3. writeTo skips any null string or map, and readFrom reads
 * every tag as optional, so either side may leave any of the first three tags out. The static
 * cache_extraInfo is a shared one-entry map that gives the reader the key and value types for tag
 * 2.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFollowPageReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String user_feed_attach_info = "";

    @Nullable
    public String recom_person_attach_info = "";

    /**
     * Starts null, so writeTo leaves tag 2 out until a map is assigned.
     */
    @Nullable
    public java.util.Map<String, String> extraInfo = null;

    /**
     * Written on every call, even when it is 0, since a primitive int has no null case to skip.
     */
    public int page_direction = 0;

    public stGetFollowPageReq() {
    }

    public stGetFollowPageReq(String user_feed_attach_info) {
        this.user_feed_attach_info = user_feed_attach_info;
    }

    public stGetFollowPageReq(String user_feed_attach_info, String recom_person_attach_info) {
        this.user_feed_attach_info = user_feed_attach_info;
        this.recom_person_attach_info = recom_person_attach_info;
    }

    public stGetFollowPageReq(String user_feed_attach_info, String recom_person_attach_info, java.util.Map<String, String> extraInfo) {
        this.user_feed_attach_info = user_feed_attach_info;
        this.recom_person_attach_info = recom_person_attach_info;
        this.extraInfo = extraInfo;
    }

    public stGetFollowPageReq(String user_feed_attach_info, String recom_person_attach_info, java.util.Map<String, String> extraInfo, int page_direction) {
        this.user_feed_attach_info = user_feed_attach_info;
        this.recom_person_attach_info = recom_person_attach_info;
        this.extraInfo = extraInfo;
        this.page_direction = page_direction;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.user_feed_attach_info) {
            _os.write(this.user_feed_attach_info, 0);
        }
        if (null != this.recom_person_attach_info) {
            _os.write(this.recom_person_attach_info, 1);
        }
        if (null != this.extraInfo) {
            _os.write(this.extraInfo, 2);
        }
        _os.write(this.page_direction, 3);
    }

    static java.util.Map<String, String> cache_extraInfo;

    static {
        // Only the key and value types of this entry matter to the reader; the entry's text
        // carries no data.
        cache_extraInfo = new java.util.HashMap<String, String>();
        String key = "";
        String value = "";
        cache_extraInfo.put(key, value);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, matching writeTo, which may omit tags 0 to 2 when their
        // fields are null.
        this.user_feed_attach_info = _is.readString(0, false);

        this.recom_person_attach_info = _is.readString(1, false);

        this.extraInfo = (java.util.Map<String, String>) _is.read(cache_extraInfo, 2, false);

        // The current page_direction is passed in as the value to keep when tag 3 is missing,
        // which is 0 on a new object.
        this.page_direction = _is.read(this.page_direction, 3, false);
    }
}
