/*
 * A request holding a cookie, a feed id, a ranking type and a ranking index, serialized as JCE
 * tags 0 to 3. The constructors add their arguments in tag order, so each one fills a leading run
 * of tags and leaves the rest at their defaults. writeTo and readFrom use identical tag numbers
 * and must stay in step.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetVideoFansRankingReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String cookie = "";
    @Nullable
    public String feedid = "";
    @Nullable
    public String rankingIndex = "";
    /**
     * Declared last but encoded at tag 2, between feedid and rankingIndex. The tag number, not the
     * declaration order, decides the wire layout.
     */
    public int rankingType = 0;

    public stGetVideoFansRankingReq() {
    }

    public stGetVideoFansRankingReq(String cookie) {
        this.cookie = cookie;
    }

    public stGetVideoFansRankingReq(String cookie, String feedid) {
        this.cookie = cookie;
        this.feedid = feedid;
    }

    public stGetVideoFansRankingReq(String cookie, String feedid, int rankingType) {
        this.cookie = cookie;
        this.feedid = feedid;
        this.rankingType = rankingType;
    }

    public stGetVideoFansRankingReq(String cookie, String feedid, int rankingType, String rankingIndex) {
        this.cookie = cookie;
        this.feedid = feedid;
        this.rankingType = rankingType;
        this.rankingIndex = rankingIndex;
    }

    public void writeTo(JceOutputStream outputStream) {
        String cookieValue = this.cookie;
        if (cookieValue != null) {
            outputStream.write(cookieValue, 0);
        }
        String feedId = this.feedid;
        if (feedId != null) {
            outputStream.write(feedId, 1);
        }
        outputStream.write(this.rankingType, 2);
        // Of the four fields, only rankingType is always written; the three strings are omitted
        // when null.
        String index = this.rankingIndex;
        if (index != null) {
            outputStream.write(index, 3);
        }
    }

    public void readFrom(JceInputStream inputStream) {
        this.cookie = inputStream.readString(0, false);
        this.feedid = inputStream.readString(1, false);
        this.rankingType = inputStream.read(this.rankingType, 2, false);
        this.rankingIndex = inputStream.readString(3, false);
    }
}
