/*
 * Carries a feed id and a ticket count in JCE tags 0 and 1, with writeTo and readFrom mirroring
 * each other.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDoVoteVideoReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String feedid = "";
    public int ticketNum = 0;

    public stDoVoteVideoReq() {
    }

    public stDoVoteVideoReq(String feedid) {
        this.feedid = feedid;
    }

    public stDoVoteVideoReq(String feedid, int ticketNum) {
        this.feedid = feedid;
        this.ticketNum = ticketNum;
    }

    /**
     * The feed id is left out when null, while ticketNum is always written. A default request
     * therefore still sends tag 1 with the value 0.
     */
    public void writeTo(JceOutputStream outputStream) {
        String feedId = this.feedid;
        if (feedId != null) {
            outputStream.write(feedId, 0);
        }
        outputStream.write(this.ticketNum, 1);
    }

    public void readFrom(JceInputStream inputStream) {
        this.feedid = inputStream.readString(0, false);
        this.ticketNum = inputStream.read(this.ticketNum, 1, false);
    }
}
