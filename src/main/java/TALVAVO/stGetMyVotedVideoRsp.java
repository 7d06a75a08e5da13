/*
 * Returns a cookie, a list of stMetaFeed entries and a hasMore value in JCE tags 0, 1 and 2. This
 * is the same layout as the ranking response, but it holds bare feeds instead of RankingVideoItem
 * entries. writeTo skips a null cookie or a null list and always writes hasMore, and readFrom
 * mirrors it with the same tags.
 */
package TALVAVO;

import CALNEBEX.stMetaFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetMyVotedVideoRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * A one-element template list filled in the static block. readFrom passes it so the decoder
     * builds stMetaFeed elements for tag 1.
     */
    static ArrayList<stMetaFeed> cache_video = new ArrayList<>();
    @Nullable
    public String cookie = "";
    public int hasMore = 0;
    @Nullable
    public ArrayList<stMetaFeed> video = null;

    static {
        cache_video.add(new stMetaFeed());
    }

    public stGetMyVotedVideoRsp() {
    }

    public stGetMyVotedVideoRsp(String cookie) {
        this.cookie = cookie;
    }

    public stGetMyVotedVideoRsp(String cookie, ArrayList<stMetaFeed> video) {
        this.cookie = cookie;
        this.video = video;
    }

    public stGetMyVotedVideoRsp(String cookie, ArrayList<stMetaFeed> video, int hasMore) {
        this.cookie = cookie;
        this.video = video;
        this.hasMore = hasMore;
    }

    public void writeTo(JceOutputStream outputStream) {
        String cookieValue = this.cookie;
        if (cookieValue != null) {
            outputStream.write(cookieValue, 0);
        }
        ArrayList<stMetaFeed> videoList = this.video;
        if (videoList != null) {
            outputStream.write(videoList, 1);
        }
        outputStream.write(this.hasMore, 2);
    }

    public void readFrom(JceInputStream inputStream) {
        this.cookie = inputStream.readString(0, false);
        this.video = (ArrayList) inputStream.read(cache_video, 1, false);
        // hasMore passes its current value as the fallback, so a fresh instance reads 0 when tag 2
        // is missing.
        this.hasMore = inputStream.read(this.hasMore, 2, false);
    }
}
