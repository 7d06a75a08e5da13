/*
 * Carries an int type at tag 0 and an optional person_id string at tag 1 for JCE transfer. The int
 * is always written, and the string only when it is not null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSBonusMoneyTopNReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    public int type = 0;
    @Nullable
    public String person_id = "";

    public stWSBonusMoneyTopNReq() {
    }

    public stWSBonusMoneyTopNReq(int type) {
        this.type = type;
    }

    public stWSBonusMoneyTopNReq(int type, String person_id) {
        this.type = type;
        this.person_id = person_id;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (null != this.person_id) {
            _os.write(this.person_id, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current type as the default keeps it unchanged when tag 0 is missing,
        // because required is false.
        this.type = _is.read(this.type, 0, false);
        this.person_id = _is.readString(1, false);
    }
}
