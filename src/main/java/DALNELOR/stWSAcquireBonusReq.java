/*
 * Wraps a single person id as JCE tag 0; it is written only when not null and read back as an
 * optional string.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSAcquireBonusReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String person_id = "";

    public stWSAcquireBonusReq() {
    }

    public stWSAcquireBonusReq(String person_id) {
        this.person_id = person_id;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.person_id) {
            _os.write(this.person_id, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reading with required set to false means input that lacks tag 0 does not raise an error.
        this.person_id = _is.readString(0, false);
    }
}
