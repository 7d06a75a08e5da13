/*
 * Holds the reply for a video ranking page and moves it to and from the JCE tagged form under tags
 * 0 to 8. writeTo and readFrom walk the fields in the same tag order, and those numbers must match
 * the peer's layout. Two static templates steer decoding: cache_ranking, which gets one
 * RankingVideoItem at class load, types the tag-3 list, and cache_shareInfo types the tag-8
 * stShareInfo struct. The four int fields are always written; the strings, the list and shareInfo
 * are written only when non-null.
 */
package TALVAVO;

import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetVideoRankingRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Template list for the tag-3 decode. The static block puts one RankingVideoItem in it,
     * because the decoder takes its first element as the pattern for every entry.
     */
    static ArrayList<RankingVideoItem> cache_ranking = new ArrayList<>();
    /**
     * Template struct handed to the decoder for tag 8. It needs no static block, because the
     * object is created right here.
     */
    static stShareInfo cache_shareInfo = new stShareInfo();
    @Nullable
    public String cookie = "";
    @Nullable
    public String rankingIndex = "";
    @Nullable
    public String rankingName = "";
    @Nullable
    public ArrayList<RankingVideoItem> ranking = null;
    public int hasMore = 0;
    /**
     * Only the tag number 5, not the field name, reaches the encoded bytes, so this field pairs
     * with the peer by tag alone.
     */
    public int userTikectNum = 0;
    public int starNum = 0;
    public int active = 0;
    @Nullable
    public stShareInfo shareInfo = null;

    /**
     * The overloads add one field at a time in tag order, from cookie alone up to all nine. Fields
     * left out keep their initializers; for example, the five-argument form leaves userTikectNum,
     * starNum and active at 0 and shareInfo null.
     */
    public stGetVideoRankingRsp() {
    }

    public stGetVideoRankingRsp(String cookie) {
        this.cookie = cookie;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingVideoItem> ranking) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingVideoItem> ranking, int hasMore) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingVideoItem> ranking, int hasMore, int userTikectNum) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userTikectNum = userTikectNum;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingVideoItem> ranking, int hasMore, int userTikectNum, int starNum) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userTikectNum = userTikectNum;
        this.starNum = starNum;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingVideoItem> ranking, int hasMore, int userTikectNum, int starNum, int active) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userTikectNum = userTikectNum;
        this.starNum = starNum;
        this.active = active;
    }

    public stGetVideoRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingVideoItem> ranking, int hasMore, int userTikectNum, int starNum, int active, stShareInfo shareInfo) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userTikectNum = userTikectNum;
        this.starNum = starNum;
        this.active = active;
        this.shareInfo = shareInfo;
    }

    /**
     * Writes tags 0 to 8 in ascending order. For example, an object built with only a cookie
     * produces tags 0, 1, 2, 4, 5, 6 and 7: rankingIndex and rankingName are still "" and so are
     * written, while ranking and shareInfo are null and skipped.
     */
    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (cookie != null) {
            jceoutputstream.write(cookie, 0);
        }
        if (rankingIndex != null) {
            jceoutputstream.write(rankingIndex, 1);
        }
        if (rankingName != null) {
            jceoutputstream.write(rankingName, 2);
        }
        if (ranking != null) {
            jceoutputstream.write(ranking, 3);
        }
        jceoutputstream.write(hasMore, 4);
        jceoutputstream.write(userTikectNum, 5);
        jceoutputstream.write(starNum, 6);
        jceoutputstream.write(active, 7);
        if (shareInfo != null) {
            jceoutputstream.write(shareInfo, 8);
        }
    }

    /**
     * Every tag is optional, and each int uses its current value as the fallback when its tag is
     * missing. The list and shareInfo come back through casts from the decoder's result, with
     * their types set by the two static templates.
     */
    @Override
    public void readFrom(JceInputStream jceinputstream) {
        cookie = jceinputstream.readString(0, false);
        rankingIndex = jceinputstream.readString(1, false);
        rankingName = jceinputstream.readString(2, false);
        ranking = (ArrayList)jceinputstream.read(cache_ranking, 3, false);
        hasMore = jceinputstream.read(hasMore, 4, false);
        userTikectNum = jceinputstream.read(userTikectNum, 5, false);
        starNum = jceinputstream.read(starNum, 6, false);
        active = jceinputstream.read(active, 7, false);
        shareInfo = (stShareInfo) jceinputstream.read(cache_shareInfo, 8, false);
    }

    static {
        // Runs once at class load, after the field initializers, so the template is in place
        // before any instance can decode.
        RankingVideoItem videoItem = new RankingVideoItem();
        cache_ranking.add(videoItem);
    }
}
