/*
 * Carries a request for a ranking index, with a cookie string at JCE tag 0 and an int rankingType
 * at tag 1. writeTo drops the cookie when it is null but always writes rankingType, and readFrom
 * treats both tags as optional.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetVideoRankingIndexReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String cookie = "";
    public int rankingType = 0;

    public stGetVideoRankingIndexReq() {
    }

    public stGetVideoRankingIndexReq(String cookie) {
        this.cookie = cookie;
    }

    public stGetVideoRankingIndexReq(String cookie, int rankingType) {
        this.cookie = cookie;
        this.rankingType = rankingType;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (cookie != null) {
            jceoutputstream.write(cookie, 0);
        }
        jceoutputstream.write(rankingType, 1);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        cookie = jceinputstream.readString(0, false);
        rankingType = jceinputstream.read(rankingType, 1, false);
    }
}
