/*
 * Carries a list of feeds, a byte flag, a second list of feeds and an error message, serialised as
 * JCE tags 0 to 3. Null lists and a null message are left out of the output, while the byte is
 * always written. readFrom reads all four tags as optional.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSH5GetPlayPageRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Two separate prototype lists, each holding one stMetaFeed so the stream knows the element
     * type for tags 0 and 2; both serve only as type templates.
     */
    static ArrayList<stMetaFeed> cache_feeds = new ArrayList<>();
    static ArrayList<stMetaFeed> cache_recommendfeeds = new ArrayList<>();
    static {
        stMetaFeed tmp_obj_0 = new stMetaFeed();
        cache_feeds.add(tmp_obj_0);
    }
    static {
        stMetaFeed tmp_obj_1 = new stMetaFeed();
        cache_recommendfeeds.add(tmp_obj_1);
    }
    @Nullable
    public ArrayList<stMetaFeed> feeds = null;
    public byte isdeleted = 0;
    @Nullable
    public ArrayList<stMetaFeed> recommendfeeds = null;
    @Nullable
    public String errmsg = "";

    public stWSH5GetPlayPageRsp() {
    }

    public stWSH5GetPlayPageRsp(ArrayList<stMetaFeed> feeds) {
        this.feeds = feeds;
    }

    public stWSH5GetPlayPageRsp(ArrayList<stMetaFeed> feeds, byte isdeleted) {
        this.feeds = feeds;
        this.isdeleted = isdeleted;
    }

    public stWSH5GetPlayPageRsp(ArrayList<stMetaFeed> feeds, byte isdeleted, ArrayList<stMetaFeed> recommendfeeds) {
        this.feeds = feeds;
        this.isdeleted = isdeleted;
        this.recommendfeeds = recommendfeeds;
    }

    public stWSH5GetPlayPageRsp(ArrayList<stMetaFeed> feeds, byte isdeleted, ArrayList<stMetaFeed> recommendfeeds, String errmsg) {
        this.feeds = feeds;
        this.isdeleted = isdeleted;
        this.recommendfeeds = recommendfeeds;
        this.errmsg = errmsg;
    }

    /**
     * Example: with feeds null, isdeleted 1, recommendfeeds holding two feeds and errmsg "", the
     * output carries tags 1, 2 and 3 but not tag 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.feeds) {
            _os.write(this.feeds, 0);
        }
        _os.write(this.isdeleted, 1);
        if (null != this.recommendfeeds) {
            _os.write(this.recommendfeeds, 2);
        }
        if (null != this.errmsg) {
            _os.write(this.errmsg, 3);
        }
    }

    /**
     * The byte read passes isdeleted as its fallback, so a missing tag 1 keeps the current value.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.feeds = (ArrayList<stMetaFeed>) _is.read(cache_feeds, 0, false);
        this.isdeleted = _is.read(this.isdeleted, 1, false);
        this.recommendfeeds = (ArrayList<stMetaFeed>) _is.read(cache_recommendfeeds, 2, false);
        this.errmsg = _is.readString(3, false);
    }

}
