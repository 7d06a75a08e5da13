/*
 * Request for one ranking page, encoded as JCE tags 0 to 2: cookie, rankingType and rankingIndex.
 * rankingType is always written, and either string is skipped when null. readFrom accepts input in
 * which any of the tags is missing.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetVideoRankingReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String cookie = "";
    public int rankingType = 0;
    @Nullable
    public String rankingIndex = "";

    public stGetVideoRankingReq() {
    }

    public stGetVideoRankingReq(String cookie) {
        this.cookie = cookie;
    }

    public stGetVideoRankingReq(String cookie, int rankingType) {
        this.cookie = cookie;
        this.rankingType = rankingType;
    }

    public stGetVideoRankingReq(String cookie, int rankingType, String rankingIndex) {
        this.cookie = cookie;
        this.rankingType = rankingType;
        this.rankingIndex = rankingIndex;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (cookie != null) {
            jceoutputstream.write(cookie, 0);
        }
        jceoutputstream.write(rankingType, 1);
        if (rankingIndex != null) {
            jceoutputstream.write(rankingIndex, 2);
        }
    }

    /**
     * rankingType is passed as its own fallback, so input without tag 1 leaves it unchanged, for
     * example at 0 on a freshly built object.
     */
    @Override
    public void readFrom(JceInputStream jceinputstream) {
        cookie = jceinputstream.readString(0, false);
        rankingType = jceinputstream.read(rankingType, 1, false);
        rankingIndex = jceinputstream.readString(2, false);
    }
}
