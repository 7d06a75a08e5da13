/*
 * Describes one entry in a video ranking: feed and owner identifiers, owner name, fan count and
 * fan list, last and current rank, ticket count and an embedded stMetaFeed. These are serialized
 * with JCE tags 0 through 8. writeTo emits the fields in ascending tag order, and readFrom reads
 * them back under the same tags, so the two methods must change together. The static cache objects
 * exist so readFrom can tell the decoder which element type and which struct type to build for the
 * list and the feed.
 */
package TALVAVO;

import CALNEBEX.stMetaFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RankingVideoItem extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * A shared one-element template list, filled once in the static block. Its single
     * RankingFansItem shows the decoder the element type for tag 4, so readFrom relies on it
     * holding that element.
     */
    static ArrayList<RankingFansItem> cache_fans = new ArrayList<>();
    /**
     * A template passed for tag 8 so the decoder knows to build an stMetaFeed. It is created in
     * the static block before any instance is read.
     */
    static stMetaFeed cache_video;
    @Nullable
    public String feedid = "";
    @Nullable
    public ArrayList<RankingFansItem> fans = null;
    public int fansNum = 0;
    @Nullable
    public String ownerID = "";
    @Nullable
    public String ownerName = "";
    public int rank = 0;
    public int rankLast = 0;
    public int ticketNum = 0;
    @Nullable
    public stMetaFeed video = null;

    static {
        cache_fans.add(new RankingFansItem());
        cache_video = new stMetaFeed();
    }

    public RankingVideoItem() {
    }

    /**
     * The constructors form a chain in which each adds one argument in tag order: feedid, ownerID,
     * ownerName, fansNum, fans, rankLast, ticketNum, rank, video. Fields that are not passed keep
     * their declared defaults, and a list or feed that is passed is stored by reference.
     */
    public RankingVideoItem(String feedid) {
        this.feedid = feedid;
    }

    public RankingVideoItem(String feedid, String ownerID) {
        this.feedid = feedid;
        this.ownerID = ownerID;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName, int fansNum) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.fansNum = fansNum;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName, int fansNum, ArrayList<RankingFansItem> fans) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.fansNum = fansNum;
        this.fans = fans;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName, int fansNum, ArrayList<RankingFansItem> fans, int rankLast) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.fansNum = fansNum;
        this.fans = fans;
        this.rankLast = rankLast;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName, int fansNum, ArrayList<RankingFansItem> fans, int rankLast, int ticketNum) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.fansNum = fansNum;
        this.fans = fans;
        this.rankLast = rankLast;
        this.ticketNum = ticketNum;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName, int fansNum, ArrayList<RankingFansItem> fans, int rankLast, int ticketNum, int rank) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.fansNum = fansNum;
        this.fans = fans;
        this.rankLast = rankLast;
        this.ticketNum = ticketNum;
        this.rank = rank;
    }

    public RankingVideoItem(String feedid, String ownerID, String ownerName, int fansNum, ArrayList<RankingFansItem> fans, int rankLast, int ticketNum, int rank, stMetaFeed video) {
        this.feedid = feedid;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
        this.fansNum = fansNum;
        this.fans = fans;
        this.rankLast = rankLast;
        this.ticketNum = ticketNum;
        this.rank = rank;
        this.video = video;
    }

    /**
     * The strings, the fans list and the video are written only when non-null, so a null field
     * leaves its tag out. fansNum, rankLast, ticketNum and rank are always written, so an unset
     * value goes out as 0 rather than being omitted.
     */
    public void writeTo(JceOutputStream outputStream) {
        String feedId = this.feedid;
        if (feedId != null) {
            outputStream.write(feedId, 0);
        }
        String ownerId = this.ownerID;
        if (ownerId != null) {
            outputStream.write(ownerId, 1);
        }
        String name = this.ownerName;
        if (name != null) {
            outputStream.write(name, 2);
        }
        outputStream.write(this.fansNum, 3);
        ArrayList<RankingFansItem> fansList = this.fans;
        if (fansList != null) {
            outputStream.write(fansList, 4);
        }
        outputStream.write(this.rankLast, 5);
        outputStream.write(this.ticketNum, 6);
        outputStream.write(this.rank, 7);
        stMetaFeed feed = this.video;
        if (feed != null) {
            outputStream.write(feed, 8);
        }
    }

    public void readFrom(JceInputStream inputStream) {
        this.feedid = inputStream.readString(0, false);
        this.ownerID = inputStream.readString(1, false);
        this.ownerName = inputStream.readString(2, false);
        // Each int read passes the field's current value as the fallback. A missing tag therefore
        // leaves the field unchanged, which is 0 for a freshly built instance.
        this.fansNum = inputStream.read(this.fansNum, 3, false);
        // This is an unchecked cast of the list the decoder builds from the cache_fans template.
        // The false argument makes tag 4 optional.
        this.fans = (ArrayList) inputStream.read(cache_fans, 4, false);
        this.rankLast = inputStream.read(this.rankLast, 5, false);
        this.ticketNum = inputStream.read(this.ticketNum, 6, false);
        this.rank = inputStream.read(this.rank, 7, false);
        // cache_video tells the decoder which struct type to build for tag 8, which is also read
        // as optional.
        this.video = (stMetaFeed) inputStream.read(cache_video, 8, false);
    }
}
