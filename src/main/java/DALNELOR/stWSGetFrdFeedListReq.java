/*
 * Request with attach_info at tag 0, the int request_type at tag 1 (default 15), the bytes
 * isrefresh and isfirst at tags 2 and 3, and channel_info at tag 4. The two strings are written
 * only when non-null, while the int and both bytes are written on every call. readFrom reads the
 * same tags in the same order, each as optional.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetFrdFeedListReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    /**
     * Constructors that take no request_type, such as the no-argument and one-argument forms, keep
     * 15 here. This value is then written at tag 1 and also serves as the fallback when tag 1 is
     * missing on read.
     */
    public int request_type = 15;
    public byte isrefresh = 0;
    public byte isfirst = 0;
    @Nullable
    public String channel_info = "";

    public stWSGetFrdFeedListReq() {

    }

    public stWSGetFrdFeedListReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSGetFrdFeedListReq(String attach_info, int request_type) {
        this.attach_info = attach_info;
        this.request_type = request_type;
    }

    public stWSGetFrdFeedListReq(String attach_info, int request_type, byte isrefresh) {
        this.attach_info = attach_info;
        this.request_type = request_type;
        this.isrefresh = isrefresh;
    }

    public stWSGetFrdFeedListReq(String attach_info, int request_type, byte isrefresh, byte isfirst) {
        this.attach_info = attach_info;
        this.request_type = request_type;
        this.isrefresh = isrefresh;
        this.isfirst = isfirst;
    }

    /**
     * For example, ("a", 3, (byte) 1, (byte) 0, "c") writes tags 0 to 4 as "a", 3, 1, 0, "c".
     */
    public stWSGetFrdFeedListReq(String attach_info, int request_type, byte isrefresh, byte isfirst, String channel_info) {
        this.attach_info = attach_info;
        this.request_type = request_type;
        this.isrefresh = isrefresh;
        this.isfirst = isfirst;
        this.channel_info = channel_info;
    }

    /**
     * The fields go out in ascending tag order, which readFrom depends on to find each tag.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.request_type, 1);
        _os.write(this.isrefresh, 2);
        _os.write(this.isfirst, 3);
        if (null != this.channel_info) {
            _os.write(this.channel_info, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.request_type = _is.read(this.request_type, 1, false);
        this.isrefresh = _is.read(this.isrefresh, 2, false);
        this.isfirst = _is.read(this.isfirst, 3, false);
        // readString has no fallback, so channel_info takes whatever the stream yields for tag 4
        // rather than keeping "".
        this.channel_info = _is.readString(4, false);
    }
}
