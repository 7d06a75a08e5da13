/*
 * Encodes and decodes a request holding attachInfo at JCE tag 0 and cid at tag 1, in the tagged
 * format that writeTo and readFrom share.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSDoReportCollectionRedPointReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attachInfo = "";
    @Nullable
    public String cid = "";

    public stWSDoReportCollectionRedPointReq() {

    }

    public stWSDoReportCollectionRedPointReq(String attachInfo) {
        this.attachInfo = attachInfo;
    }

    /**
     * Either argument may be null, and writeTo then leaves out that tag entirely.
     */
    public stWSDoReportCollectionRedPointReq(String attachInfo, String cid) {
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

    public void readFrom(JceInputStream _is) {
        this.attachInfo = _is.readString(0, false);
        this.cid = _is.readString(1, false);
    }

}
