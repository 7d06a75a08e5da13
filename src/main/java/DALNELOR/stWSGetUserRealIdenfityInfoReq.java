/*
 * Carries one person id at JCE tag 0, written only when person_id is non-null; readFrom reads it
 * as optional, so both sides tolerate the id being left out.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetUserRealIdenfityInfoReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String person_id = "";

    public stWSGetUserRealIdenfityInfoReq() {
    }

    public stWSGetUserRealIdenfityInfoReq(String person_id) {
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
        this.person_id = _is.readString(0, false);
    }

}
