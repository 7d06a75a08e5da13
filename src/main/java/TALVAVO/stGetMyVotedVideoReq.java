/*
 * Wraps a single cookie string as JCE tag 0. writeTo writes it only when it is non-null, and
 * readFrom reads it back as an optional tag.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMyVotedVideoReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String cookie = "";

    public stGetMyVotedVideoReq() {
    }

    public stGetMyVotedVideoReq(String cookie) {
        this.cookie = cookie;
    }

    public void writeTo(JceOutputStream outputStream) {
        String cookieValue = this.cookie;
        if (cookieValue != null) {
            outputStream.write(cookieValue, 0);
        }
    }

    /**
     * Only tag 0 is read, so any other tags in the input are left unread.
     */
    public void readFrom(JceInputStream inputStream) {
        this.cookie = inputStream.readString(0, false);
    }
}
