/*
 * Carries an owned-ticket count at JCE tag 0 and a tips string at tag 1, encoded by writeTo and
 * decoded by readFrom under the same tags.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDoVoteVideoRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    public int ticketOwned = 0;
    @Nullable
    public String tips = "";

    public stDoVoteVideoRsp() {
    }

    public stDoVoteVideoRsp(int ticketOwned) {
        this.ticketOwned = ticketOwned;
    }

    public stDoVoteVideoRsp(int ticketOwned, String tips) {
        this.ticketOwned = ticketOwned;
        this.tips = tips;
    }

    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.ticketOwned, 0);
        String tipsText = this.tips;
        if (tipsText != null) {
            outputStream.write(tipsText, 1);
        }
    }

    /**
     * A missing tag 0 leaves ticketOwned at its current value, because that value is passed as the
     * fallback. A null tips is never written, so the reader treats tag 1 as optional.
     */
    public void readFrom(JceInputStream inputStream) {
        this.ticketOwned = inputStream.read(this.ticketOwned, 0, false);
        this.tips = inputStream.readString(1, false);
    }
}
