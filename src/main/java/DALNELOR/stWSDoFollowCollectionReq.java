/*
 * Holds a request with two optional strings, attachInfo at JCE tag 0 and cid at tag 1. writeTo
 * encodes them and readFrom decodes them, and both must keep the same tag numbers so each side can
 * match the fields.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSDoFollowCollectionReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attachInfo = "";
    @Nullable
    public String cid = "";

    public stWSDoFollowCollectionReq() {

    }

    public stWSDoFollowCollectionReq(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    public stWSDoFollowCollectionReq(String attachInfo, String cid) {
        this.attachInfo = attachInfo;
        this.cid = cid;
    }

    public void writeTo(JceOutputStream _os) {
        // A null field is skipped, so its tag is absent from the output rather than sent as an
        // empty string.
        if (null != this.attachInfo) {
            _os.write(this.attachInfo, 0);
        }
        if (null != this.cid) {
            _os.write(this.cid, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.attachInfo = _is.readString(0, false);
        this.cid = _is.readString(1, false);
    }

}
