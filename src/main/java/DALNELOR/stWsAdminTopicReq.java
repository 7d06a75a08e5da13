/*
 * Request naming a topic id, a feed id and an integer admin type, serialized to JCE tags 0, 1 and
 * 2 and read back from the same tags.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWsAdminTopicReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    public int adminType = 0;
    @Nullable
    public String feedid = "";
    @Nullable
    public String topicid = "";

    public stWsAdminTopicReq() {
    }

    public stWsAdminTopicReq(String topicid) {
        this.topicid = topicid;
    }

    public stWsAdminTopicReq(String topicid, String feedid) {
        this.topicid = topicid;
        this.feedid = feedid;
    }

    public stWsAdminTopicReq(String topicid, String feedid, int adminType) {
        this.topicid = topicid;
        this.feedid = feedid;
        this.adminType = adminType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.topicid != null) {
            jceOutputStream.write(this.topicid, 0);
        }
        if (this.feedid != null) {
            jceOutputStream.write(this.feedid, 1);
        }
        // adminType is written even when 0, whereas the two ids are skipped if null.
        jceOutputStream.write(this.adminType, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.topicid = jceInputStream.readString(0, false);
        this.feedid = jceInputStream.readString(1, false);
        // If tag 2 is absent, adminType keeps its previous value, which is 0 on a new object.
        this.adminType = jceInputStream.read(this.adminType, 2, false);
    }
}
