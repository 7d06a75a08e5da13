/*
 * Carries a single integer need_identity at JCE tag 0, always written because an int cannot be
 * null; readFrom reads it as optional and keeps the current value (0 on a new object) when the tag
 * is absent.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetUserRealIdenfityInfoRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int need_identity = 0;

    public stWSGetUserRealIdenfityInfoRsp() {
    }

    public stWSGetUserRealIdenfityInfoRsp(int need_identity) {
        this.need_identity = need_identity;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.need_identity, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.need_identity = _is.read(this.need_identity, 0, false);
    }

}
