/*
 * Carries a cookie string at JCE tag 0 and a ranking type at tag 1, serialized by writeTo and
 * restored by readFrom with matching tags.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMyVotedVideoInRankingReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String cookie = "";
    public int rankingType = 0;

    public stGetMyVotedVideoInRankingReq() {
    }

    public stGetMyVotedVideoInRankingReq(String cookie) {
        this.cookie = cookie;
    }

    public stGetMyVotedVideoInRankingReq(String cookie, int rankingType) {
        this.cookie = cookie;
        this.rankingType = rankingType;
    }

    /**
     * Only the cookie is skipped when null. rankingType is always written, including 0, and
     * readFrom keeps its current value if tag 1 is missing.
     */
    public void writeTo(JceOutputStream outputStream) {
        String cookieValue = this.cookie;
        if (cookieValue != null) {
            outputStream.write(cookieValue, 0);
        }
        outputStream.write(this.rankingType, 1);
    }

    public void readFrom(JceInputStream inputStream) {
        this.cookie = inputStream.readString(0, false);
        this.rankingType = inputStream.read(this.rankingType, 1, false);
    }
}
