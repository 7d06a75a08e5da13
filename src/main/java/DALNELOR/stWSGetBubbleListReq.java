/*
 * Request with an optional string attach_info at JCE tag 0 and an int bubbleType at tag 1. The
 * string is written only when non-null, while the int is written on every call.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetBubbleListReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    public int bubbleType = 0;

    public stWSGetBubbleListReq() {

    }

    public stWSGetBubbleListReq(String attach_info) {
        this.attach_info = attach_info;
    }

    /**
     * For example, ("x", 2) encodes tag 0 as "x" and tag 1 as 2, while the one-argument form
     * leaves bubbleType at 0.
     */
    public stWSGetBubbleListReq(String attach_info, int bubbleType) {
        this.attach_info = attach_info;
        this.bubbleType = bubbleType;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.bubbleType, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        // A missing tag 1 keeps bubbleType at its current value, because that value is the
        // fallback.
        this.bubbleType = _is.read(this.bubbleType, 1, false);
    }

}
