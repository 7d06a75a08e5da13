/*
 * Holds the reply that lists ranking index entries under JCE tags 0 to 2: cookie, the index list
 * and hasMore. writeTo leaves out a null cookie or index but always writes hasMore. readFrom reads
 * each tag as optional, and the static cache_index template supplies the element type for the
 * tag-1 list.
 */
package TALVAVO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetVideoRankingIndexRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Must contain one RankingIndexItem, which the static block adds, because the decoder builds
     * each tag-1 entry from this list's first element.
     */
    static ArrayList<RankingIndexItem> cache_index = new ArrayList<>();
    @Nullable
    public String cookie = "";
    @Nullable
    public ArrayList<RankingIndexItem> index = null;
    public int hasMore = 0;

    public stGetVideoRankingIndexRsp() {
    }

    public stGetVideoRankingIndexRsp(String cookie) {
        this.cookie = cookie;
    }

    public stGetVideoRankingIndexRsp(String cookie, ArrayList<RankingIndexItem> index) {
        this.cookie = cookie;
        this.index = index;
    }

    public stGetVideoRankingIndexRsp(String cookie, ArrayList<RankingIndexItem> index, int hasMore) {
        this.cookie = cookie;
        this.index = index;
        this.hasMore = hasMore;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        if (cookie != null) {
            jceoutputstream.write(cookie, 0);
        }
        if (index != null) {
            jceoutputstream.write(index, 1);
        }
        jceoutputstream.write(hasMore, 2);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        cookie = jceinputstream.readString(0, false);
        index = (ArrayList) jceinputstream.read(cache_index, 1, false);
        hasMore = jceinputstream.read(hasMore, 2, false);
    }

    static {
        RankingIndexItem item = new RankingIndexItem();
        cache_index.add(item);
    }
}
