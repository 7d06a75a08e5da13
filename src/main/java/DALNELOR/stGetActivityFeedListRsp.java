/*
 * Holds one page of activity feed results at JCE tags 0 to 4: a required attach_info string, an
 * optional list of stActivityFeed items, a has_more byte and two int counts. writeTo and readFrom
 * use matching tags, and the static list template drives decoding of tag 1. The constructors fill
 * a leading prefix of the five fields.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetActivityFeedListRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Decoding template only. The single stActivityFeed added in the static block gives the reader
     * the element type for the list at tag 1.
     */
    static ArrayList<stActivityFeed> cache_feed_list = new ArrayList<>();
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stActivityFeed> feed_list = null;
    public byte has_more = 0;
    public int join_num = 0;
    public int all_view_num = 0;

    static {
        stActivityFeed stactivityfeed = new stActivityFeed();
        cache_feed_list.add(stactivityfeed);
    }


    public stGetActivityFeedListRsp() {

    }


    public stGetActivityFeedListRsp(String attach_info) {

        this.attach_info = attach_info;
    }


    public stGetActivityFeedListRsp(String attach_info, ArrayList<stActivityFeed> feed_list) {

        this.attach_info = attach_info;
        this.feed_list = feed_list;
    }


    public stGetActivityFeedListRsp(String attach_info, ArrayList<stActivityFeed> feed_list, byte has_more) {

        this.attach_info = attach_info;
        this.feed_list = feed_list;
        this.has_more = has_more;
    }


    public stGetActivityFeedListRsp(String attach_info, ArrayList<stActivityFeed> feed_list, byte has_more, int join_num) {

        this.attach_info = attach_info;
        this.feed_list = feed_list;
        this.has_more = has_more;
        this.join_num = join_num;
    }

    public stGetActivityFeedListRsp(String attach_info, ArrayList<stActivityFeed> feed_list, byte has_more, int join_num, int all_view_num) {

        this.attach_info = attach_info;
        this.feed_list = feed_list;
        this.has_more = has_more;
        this.join_num = join_num;
        this.all_view_num = all_view_num;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.attach_info, 0);

        // feed_list is left off the stream when null, and readFrom treats tag 1 as optional, so a
        // response without a list still round-trips.
        if (this.feed_list != null) {
            jceOutputStream.write(this.feed_list, 1);
        }
        jceOutputStream.write(this.has_more, 2);

        jceOutputStream.write(this.join_num, 3);

        jceOutputStream.write(this.all_view_num, 4);

    }

    public void readFrom(JceInputStream jceInputStream) {
        // Only attach_info is required, so a stream lacking tag 0 fails. Missing tags 2 to 4 leave
        // the current field values in place.
        this.attach_info = jceInputStream.readString(0, true);

        this.feed_list = (ArrayList) jceInputStream.read(cache_feed_list, 1, false);

        this.has_more = jceInputStream.read(this.has_more, 2, false);

        this.join_num = jceInputStream.read(this.join_num, 3, false);

        this.all_view_num = jceInputStream.read(this.all_view_num, 4, false);

    }
}
