/*
 * Carries a single int, hold, written unconditionally at JCE tag 0 and read back from the same
 * tag.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetAppConfReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    public int hold = 0;

    public stWSGetAppConfReq() {

    }

    public stWSGetAppConfReq(int hold) {
        this.hold = hold;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.hold, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The current value is passed as the fallback, so a missing tag leaves hold at 0 or
        // whatever was set before.
        this.hold = _is.read(this.hold, 0, false);
    }
}
