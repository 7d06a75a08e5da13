/*
 * Encodes an authorization status as three ints at JCE tags 0, 1 and 2. writeTo always emits all
 * three, and readFrom reads them back in the same order, each as optional.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stChainAuthStatus extends JceStruct {
    private static final long serialVersionUID = 0L;
    public int auth_type = 0;
    public int auth_status = 0;
    public int action_ret = 0;

    public stChainAuthStatus() {
    }

    public stChainAuthStatus(int auth_type) {
        this.auth_type = auth_type;
    }

    public stChainAuthStatus(int auth_type, int auth_status) {
        this.auth_type = auth_type;
        this.auth_status = auth_status;
    }

    public stChainAuthStatus(int auth_type, int auth_status, int action_ret) {
        this.auth_type = auth_type;
        this.auth_status = auth_status;
        this.action_ret = action_ret;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.auth_type, 0);
        jceOutputStream.write(this.auth_status, 1);
        jceOutputStream.write(this.action_ret, 2);
    }

    /**
     * Each read passes the field's present value as its fallback. As a result, readFrom on a
     * reused instance keeps the old value of any tag the stream omits.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.auth_type = jceInputStream.read(this.auth_type, 0, false);
        this.auth_status = jceInputStream.read(this.auth_status, 1, false);
        this.action_ret = jceInputStream.read(this.action_ret, 2, false);
    }
}
