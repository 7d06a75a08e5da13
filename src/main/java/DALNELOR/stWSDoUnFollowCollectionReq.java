/*
 * Serialises a request with optional attachInfo at tag 0 and cid at tag 1 in the JCE tagged
 * format, and readFrom reads back exactly the tags that writeTo emits.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSDoUnFollowCollectionReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attachInfo = "";
    @Nullable
    public String cid = "";

    public stWSDoUnFollowCollectionReq() {

    }

    public stWSDoUnFollowCollectionReq(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    /**
     * Either argument may be null, and its tag is then omitted on write.
     */
    public stWSDoUnFollowCollectionReq(String attachInfo, String cid) {
        this.attachInfo = attachInfo;
        this.cid = cid;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.attachInfo) {
            _os.write(this.attachInfo, 0);
        }
        if (null != this.cid) {
            _os.write(this.cid, 1);
        }
    }

    /**
     * Both tags are read as not required (false), so a stream lacking one does not throw.
     */
    public void readFrom(JceInputStream _is) {
        this.attachInfo = _is.readString(0, false);
        this.cid = _is.readString(1, false);
    }

}
