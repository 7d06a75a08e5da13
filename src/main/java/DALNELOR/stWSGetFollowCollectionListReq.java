/*
 * Request with optional strings attachInfo at tag 0 and userId at tag 1, encoded by writeTo and
 * decoded by readFrom with matching tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetFollowCollectionListReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attachInfo = "";
    @Nullable
    public String userId = "";

    public stWSGetFollowCollectionListReq() {

    }

    public stWSGetFollowCollectionListReq(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    public stWSGetFollowCollectionListReq(String attachInfo, String userId) {
        this.attachInfo = attachInfo;
        this.userId = userId;
    }

    /**
     * Null strings are skipped, so an unset userId is sent as a missing tag 1 rather than an empty
     * value.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.attachInfo) {
            _os.write(this.attachInfo, 0);
        }
        if (null != this.userId) {
            _os.write(this.userId, 1);
        }
    }

    /**
     * Both reads are optional, and each field becomes whatever readString returns for its tag.
     */
    public void readFrom(JceInputStream _is) {
        this.attachInfo = _is.readString(0, false);
        this.userId = _is.readString(1, false);
    }

}
