/*
 * Carries a single int result code at JCE tag 0. readFrom requires that tag, so a stream without
 * it fails to decode.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDeleteFeedCommentRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    public int ret = 0;

    public stDeleteFeedCommentRsp() {
    }

    public stDeleteFeedCommentRsp(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
    }
}
