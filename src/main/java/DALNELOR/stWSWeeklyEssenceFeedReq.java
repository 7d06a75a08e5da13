/*
 * Holds a request with two optional string fields and converts it to and from the JCE tagged
 * binary format. writeTo emits pageid under tag 0 and attach_info under tag 1, and readFrom reads
 * the same tags back, so the tag numbers in both methods must stay in step.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSWeeklyEssenceFeedReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String pageid = "";
    @Nullable
    public String attach_info = "";

    public stWSWeeklyEssenceFeedReq() {
    }

    public stWSWeeklyEssenceFeedReq(String pageid) {
        this.pageid = pageid;
    }

    public stWSWeeklyEssenceFeedReq(String pageid, String attach_info) {
        this.pageid = pageid;
        this.attach_info = attach_info;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is skipped, so its tag is simply absent from the output.
        if (this.pageid != null) {
            jceOutputStream.write(this.pageid, 0);
        }
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pageid = jceInputStream.readString(0, false);
        this.attach_info = jceInputStream.readString(1, false);
    }
}
