/*
 * Response carrying eight fields at tags 0 to 7: a cursor string, a feed list, a finished flag, a
 * String-to-Integer map, a byte, a person list, a description string and an int. writeTo emits
 * each object field only when it is non-null and writes each primitive unconditionally. readFrom
 * treats every tag as optional and decodes the two lists and the map through three static samples.
 * Each constructor adds the next field in tag order, so the eight-argument form sets everything.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaPerson;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSGetFeedListRsp extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stMetaFeed> feeds = null;
    /**
     * Defaults to true, and an absent tag 2 keeps it true because the current value is the read
     * fallback.
     */
    public boolean is_finished = true;
    @Nullable
    public Map<String, Integer> followinfo = null;
    /**
     * Written as a single JCE byte at tag 4, with a default of 0.
     */
    public byte clearcache = 0;
    @Nullable
    public ArrayList<stMetaPerson> recommendPersons = null;
    @Nullable
    public String recommendDesc = "";
    /**
     * Written at tag 7 on every call, even when it is 0.
     */
    public int remain_feeds = 0;

    public stWSGetFeedListRsp() {

    }

    public stWSGetFeedListRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds) {
        this.attach_info = attach_info;
        this.feeds = feeds;
    }

    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished) {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
    }

    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo) {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
    }

    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache) {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
    }

    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache, ArrayList<stMetaPerson> recommendPersons) {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
        this.recommendPersons = recommendPersons;
    }

    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache, ArrayList<stMetaPerson> recommendPersons, String recommendDesc) {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
    }

    /**
     * The arguments are stored as given, and any null list, map or string leads writeTo to omit
     * its tag.
     */
    public stWSGetFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, int remain_feeds) {
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
        this.remain_feeds = remain_feeds;
    }

    /**
     * Fields are written in ascending tag order, matching readFrom, and null values leave gaps at
     * tags 0, 1, 3, 5 or 6.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        if (null != this.feeds) {
            _os.write(this.feeds, 1);
        }
        _os.write(this.is_finished, 2);
        if (null != this.followinfo) {
            _os.write(this.followinfo, 3);
        }
        _os.write(this.clearcache, 4);
        if (null != this.recommendPersons) {
            _os.write(this.recommendPersons, 5);
        }
        if (null != this.recommendDesc) {
            _os.write(this.recommendDesc, 6);
        }
        _os.write(this.remain_feeds, 7);
    }

    static ArrayList<stMetaFeed> cache_feeds;
    /**
     * This map is a type sample: its single String-to-Integer entry tells the decoder the key and
     * value types for followinfo at tag 3.
     */
    static Map<String, Integer> cache_followinfo;
    static ArrayList<stMetaPerson> cache_recommendPersons;

    static {
        cache_feeds = new ArrayList<>();
        cache_feeds.add(new stMetaFeed());

        cache_followinfo = new HashMap<>();
        // The entry's contents serve only to fix the types and are not copied into any decoded
        // result by this class.
        cache_followinfo.put("", 0);

        cache_recommendPersons = new ArrayList<>();
        cache_recommendPersons.add(new stMetaPerson());
    }

    /**
     * Every read is optional, and the primitives fall back to their current values when their tags
     * are missing.
     */
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.feeds = (ArrayList<stMetaFeed>) _is.read(cache_feeds, 1, false);
        this.is_finished = _is.read(this.is_finished, 2, false);
        // The unchecked cast relies on the peer having written a map with String keys and Integer
        // values at tag 3.
        this.followinfo = (Map<String, Integer>) _is.read(cache_followinfo, 3, false);
        this.clearcache = _is.read(this.clearcache, 4, false);
        this.recommendPersons = (ArrayList<stMetaPerson>) _is.read(cache_recommendPersons, 5, false);
        // readString has no fallback, so the "" default does not survive a missing tag 6.
        this.recommendDesc = _is.readString(6, false);
        this.remain_feeds = _is.read(this.remain_feeds, 7, false);
    }
}
