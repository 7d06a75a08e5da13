/*
 * Response holding one int, preferred_view, at JCE tag 0, which writeTo emits on every call and
 * readFrom restores.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetAppConfRsp extends JceStruct {
    private static final long serialVersionUID = 0L;

    public int preferred_view = 0;

    public stWSGetAppConfRsp() {

    }

    public stWSGetAppConfRsp(int preferred_view) {
        this.preferred_view = preferred_view;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.preferred_view, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Passing the field itself as the default means an absent tag leaves preferred_view
        // unchanged instead of failing the read.
        this.preferred_view = _is.read(this.preferred_view, 0, false);
    }
}
