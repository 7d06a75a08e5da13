/*
 * Holds the reply for a video's fan ranking and converts it to and from the JCE tagged binary
 * form. writeTo emits the fields under tags 0 to 11 in declaration order, and readFrom reads the
 * same tags back, so the tag numbers in the two methods must stay paired with each other and with
 * the peer's layout. The static cache_ranking list gets one sample item at class load so that
 * readFrom can decode the tag-3 list. Constructors only preset fields, and no method checks their
 * values.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetVideoFansRankingRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Template list for decoding tag 3. The JCE decoder takes its first element as the pattern for
     * each list entry, so it must hold one RankingFansItem before readFrom runs; the static block
     * at the end adds it. Every instance shares it.
     */
    static ArrayList<RankingFansItem> cache_ranking = new ArrayList<>();
    @Nullable
    public String cookie = "";
    @Nullable
    public String rankingIndex = "";
    @Nullable
    public String rankingName = "";
    @Nullable
    public ArrayList<RankingFansItem> ranking = null;
    /**
     * As a plain int, hasMore is written under tag 4 even when it is 0.
     */
    public int hasMore = 0;
    @Nullable
    public String userRank = "";
    @Nullable
    public String userInfo = "";
    @Nullable
    public String videoInfo = "";
    public int videoTicketNum = 0;
    public int active = 0;
    @Nullable
    public String userAvater = "";
    @Nullable
    public String ownerAvater = "";

    public stGetVideoFansRankingRsp() {
    }

    /**
     * Each overload takes the previous one's arguments plus the next field in tag order, up to all
     * twelve. Fields that are not passed keep their initializers; for example, the three-argument
     * form leaves ranking null and hasMore, videoTicketNum and active at 0.
     */
    public stGetVideoFansRankingRsp(String cookie) {
        this.cookie = cookie;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank, String userInfo) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
        this.userInfo = userInfo;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank, String userInfo, String videoInfo) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
        this.userInfo = userInfo;
        this.videoInfo = videoInfo;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank, String userInfo, String videoInfo, int videoTicketNum) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
        this.userInfo = userInfo;
        this.videoInfo = videoInfo;
        this.videoTicketNum = videoTicketNum;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank, String userInfo, String videoInfo, int videoTicketNum, int active) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
        this.userInfo = userInfo;
        this.videoInfo = videoInfo;
        this.videoTicketNum = videoTicketNum;
        this.active = active;
    }

    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank, String userInfo, String videoInfo, int videoTicketNum, int active, String userAvater) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
        this.userInfo = userInfo;
        this.videoInfo = videoInfo;
        this.videoTicketNum = videoTicketNum;
        this.active = active;
        this.userAvater = userAvater;
    }

    /**
     * A null passed for any string or for the list makes writeTo omit that tag, so the peer sees
     * the field as absent rather than empty.
     */
    public stGetVideoFansRankingRsp(String cookie, String rankingIndex, String rankingName, ArrayList<RankingFansItem> ranking, int hasMore, String userRank, String userInfo, String videoInfo, int videoTicketNum, int active, String userAvater, String ownerAvater) {
        this.cookie = cookie;
        this.rankingIndex = rankingIndex;
        this.rankingName = rankingName;
        this.ranking = ranking;
        this.hasMore = hasMore;
        this.userRank = userRank;
        this.userInfo = userInfo;
        this.videoInfo = videoInfo;
        this.videoTicketNum = videoTicketNum;
        this.active = active;
        this.userAvater = userAvater;
        this.ownerAvater = ownerAvater;
    }

    /**
     * Writes the fields in ascending tag order. Reference fields are written only when non-null,
     * while hasMore, videoTicketNum and active are always written. For example, the one-argument
     * constructor given a null cookie yields tags 1, 2 and 4 to 11, because the other strings are
     * still "" and only ranking is null.
     */
    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (this.cookie != null) {
            jceoutputstream.write(this.cookie, 0);
        }
        if (this.rankingIndex != null) {
            jceoutputstream.write(this.rankingIndex, 1);
        }
        if (this.rankingName != null) {
            jceoutputstream.write(this.rankingName, 2);
        }
        if (this.ranking != null) {
            jceoutputstream.write(this.ranking, 3);
        }
        jceoutputstream.write(this.hasMore, 4);
        if (this.userRank != null) {
            jceoutputstream.write(this.userRank, 5);
        }
        if (this.userInfo != null) {
            jceoutputstream.write(this.userInfo, 6);
        }
        if (this.videoInfo != null) {
            jceoutputstream.write(this.videoInfo, 7);
        }
        jceoutputstream.write(this.videoTicketNum, 8);
        jceoutputstream.write(this.active, 9);
        if (this.userAvater != null) {
            jceoutputstream.write(this.userAvater, 10);
        }
        if (this.ownerAvater != null) {
            jceoutputstream.write(this.ownerAvater, 11);
        }
    }

    /**
     * Reads tags 0 to 11 with the required flag false, so a tag missing from the input does not
     * fail the decode. For the ints, the current value is passed as the fallback; a fresh object
     * whose input lacks tag 8 keeps videoTicketNum at 0.
     */
    @Override
    public void readFrom(JceInputStream jceinputstream) {
        this.cookie = jceinputstream.readString(0, false);
        this.rankingIndex = jceinputstream.readString(1, false);
        this.rankingName = jceinputstream.readString(2, false);
        // cache_ranking only tells the decoder the entry type. The decoded result is cast to
        // ArrayList and stored in ranking.
        this.ranking = (ArrayList) jceinputstream.read(cache_ranking, 3, false);
        this.hasMore = jceinputstream.read(this.hasMore, 4, false);
        this.userRank = jceinputstream.readString(5, false);
        this.userInfo = jceinputstream.readString(6, false);
        this.videoInfo = jceinputstream.readString(7, false);
        this.videoTicketNum = jceinputstream.read(this.videoTicketNum, 8, false);
        this.active = jceinputstream.read(this.active, 9, false);
        this.userAvater = jceinputstream.readString(10, false);
        this.ownerAvater = jceinputstream.readString(11, false);
    }

    static {
        // Runs once at class initialisation, after the cache_ranking initializer, so the template
        // entry exists before any instance can call readFrom.
        RankingFansItem item = new RankingFansItem();
        cache_ranking.add(item);
    }
}
