/*
 * Response struct with a single string field at JCE tag 0, written only when non-null and read
 * back as optional.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDelCommentReplyRsp extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String nothing = "";

    public stDelCommentReplyRsp() {
    }

    public stDelCommentReplyRsp(String nothing) {
        this.nothing = nothing;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.nothing != null) {
            jceOutputStream.write(this.nothing, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Read as optional, so a stream without tag 0 still decodes.
        this.nothing = jceInputStream.readString(0, false);
    }
}
