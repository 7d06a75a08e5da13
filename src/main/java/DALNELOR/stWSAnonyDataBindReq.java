/*
 * Pairs an anonyId with a personId as JCE string tags 0 and 1. writeTo skips either one when it is
 * null, and readFrom reads both as optional tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSAnonyDataBindReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String anonyId = "";
    @Nullable
    public String personId = "";

    public stWSAnonyDataBindReq() {
    }

    public stWSAnonyDataBindReq(String anonyId) {
        this.anonyId = anonyId;
    }

    /**
     * Either id may be passed as null; writeTo then omits that tag instead of failing.
     */
    public stWSAnonyDataBindReq(String anonyId, String personId) {
        this.anonyId = anonyId;
        this.personId = personId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.anonyId) {
            _os.write(this.anonyId, 0);
        }
        if (null != this.personId) {
            _os.write(this.personId, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The reads use the same tag numbers and the same order as writeTo, so the two ids cannot
        // be swapped in transit.
        this.anonyId = _is.readString(0, false);
        this.personId = _is.readString(1, false);
    }
}
