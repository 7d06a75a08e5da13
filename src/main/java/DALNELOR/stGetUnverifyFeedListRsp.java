/*
 * Response with attach_info, a list of stMetaFeed and a completion flag at JCE tags 0, 1 and 2,
 * all optional on read. writeTo leaves out the string or the list when null but always writes the
 * flag.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetUnverifyFeedListRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stMetaFeed> feeds = null;
    /**
     * Starts true and is passed as the fallback in readFrom, so bytes without tag 2 leave it true
     * on a fresh object.
     */
    public boolean is_finished = true;
    /**
     * Filled with one empty stMetaFeed in the static block; the decoder uses it as the template
     * for items of tag 1.
     */
    static ArrayList<stMetaFeed> cache_feeds = new ArrayList();

    public stGetUnverifyFeedListRsp() {}

    public stGetUnverifyFeedListRsp(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetUnverifyFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds)
    {
        this.attach_info = attach_info;
        this.feeds = feeds;
    }

    public stGetUnverifyFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished)
    {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // Both object reads are optional, so a missing tag 0 gives a null attach_info instead of
        // the empty-string default.
        this.attach_info = stream.readString(0, false);
        this.feeds = ((ArrayList)stream.read(cache_feeds, 1, false));
        this.is_finished = stream.read(this.is_finished, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.attach_info != null) {
            stream.write(this.attach_info, 0);
        }
        if (this.feeds != null) {
            stream.write(this.feeds, 1);
        }
        // Unlike the other two fields, the flag is written with no condition, so tag 2 is always
        // present in the output.
        stream.write(this.is_finished, 2);
    }

    static
    {
        cache_feeds.add(new stMetaFeed());
    }
}
