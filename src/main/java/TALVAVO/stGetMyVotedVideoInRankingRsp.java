/*
 * Carries a cookie, a list of RankingVideoItem entries and a hasMore value as JCE tags 0, 1 and 2.
 * writeTo omits a null cookie or a null list but always writes hasMore. readFrom decodes the list
 * through the static template so that each element is read as a RankingVideoItem.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetMyVotedVideoInRankingRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * A shared one-element template built in the static block. readFrom passes it so the decoder
     * knows how to build the elements of tag 1.
     */
    static ArrayList<RankingVideoItem> cache_ranking = new ArrayList<>();
    @Nullable
    public String cookie = "";
    public int hasMore = 0;
    @Nullable
    public ArrayList<RankingVideoItem> ranking = null;

    static {
        cache_ranking.add(new RankingVideoItem());
    }

    public stGetMyVotedVideoInRankingRsp() {
    }

    public stGetMyVotedVideoInRankingRsp(String cookie) {
        this.cookie = cookie;
    }

    public stGetMyVotedVideoInRankingRsp(String cookie, ArrayList<RankingVideoItem> ranking) {
        this.cookie = cookie;
        this.ranking = ranking;
    }

    public stGetMyVotedVideoInRankingRsp(String cookie, ArrayList<RankingVideoItem> ranking, int hasMore) {
        this.cookie = cookie;
        this.ranking = ranking;
        this.hasMore = hasMore;
    }

    public void writeTo(JceOutputStream outputStream) {
        String cookieValue = this.cookie;
        if (cookieValue != null) {
            outputStream.write(cookieValue, 0);
        }
        ArrayList<RankingVideoItem> rankingList = this.ranking;
        if (rankingList != null) {
            outputStream.write(rankingList, 1);
        }
        outputStream.write(this.hasMore, 2);
    }

    public void readFrom(JceInputStream inputStream) {
        this.cookie = inputStream.readString(0, false);
        // This is an unchecked cast of the decoded list, and the false argument makes tag 1
        // optional. hasMore then falls back to its current value if tag 2 is missing.
        this.ranking = (ArrayList) inputStream.read(cache_ranking, 1, false);
        this.hasMore = inputStream.read(this.hasMore, 2, false);
    }
}
