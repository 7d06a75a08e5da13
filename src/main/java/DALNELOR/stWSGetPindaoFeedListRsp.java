/*
 * Holds one response of a paged feed list and converts it to and from the JCE tagged binary
 * format. It carries an attach_info string, a list of stMetaFeed, the is_finished flag, a
 * string-to-integer map, a clearcache byte, a list of stMetaPerson, a recommendDesc string and a
 * remain_feeds count. writeTo emits each field under a fixed tag from 0 to 7, and readFrom reads
 * the same tags back. The tag numbers, not the order of fields in Java, are what the two sides
 * must agree on. The static cache collections are shared by all instances and serve readFrom only
 * as element-type templates.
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

public final class stWSGetPindaoFeedListRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Each cache_ field holds a single sample element, which the JCE reader inspects to learn what
     * type to decode for the matching list or map tag.
     */
    static ArrayList<stMetaFeed> cache_feeds;
    static Map<String, Integer> cache_followinfo;
    static ArrayList<stMetaPerson> cache_recommendPersons;
    
    /**
     * Runs once when the class loads, before any readFrom can pass these templates on; the map
     * gets a single entry only so its key and value types are visible to the reader.
     */
    static 
    {
        stWSGetPindaoFeedListRsp.cache_feeds = new ArrayList<stMetaFeed>();
        stWSGetPindaoFeedListRsp.cache_feeds.add(new stMetaFeed());
        (stWSGetPindaoFeedListRsp.cache_followinfo = new HashMap<String, Integer>()).put("", 0);
        stWSGetPindaoFeedListRsp.cache_recommendPersons = new ArrayList<stMetaPerson>();
        stWSGetPindaoFeedListRsp.cache_recommendPersons.add(new stMetaPerson());
    }
    
    @Nullable
    public String attach_info;
    @Nullable
    public ArrayList<stMetaFeed> feeds;
    /**
     * Defaults to true in every constructor, so a freshly built object that decodes a stream
     * lacking tag 2 reports true, not false.
     */
    public boolean is_finished;
    @Nullable
    public Map<String, Integer> followinfo;
    /**
     * Held as a byte and written as tag 4 with no null check, since a primitive always has a value
     * to send.
     */
    public byte clearcache;
    @Nullable
    public ArrayList<stMetaPerson> recommendPersons;
    @Nullable
    public String recommendDesc;
    public int remain_feeds;
    
    /**
     * Sets the defaults every other constructor repeats: empty strings, null collections,
     * is_finished true and zero counters.
     */
    public stWSGetPindaoFeedListRsp() {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
    }
    
    /**
     * Each longer constructor first restores all defaults and then overwrites a prefix of the
     * fields in tag order, so any field past the last argument keeps its default. A null string or
     * collection is accepted and makes writeTo skip that tag.
     */
    public stWSGetPindaoFeedListRsp(final String attach_info) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
    }
    
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
        this.feeds = feeds;
    }
    
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds, final boolean is_finished) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
    }
    
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds, final boolean is_finished, final Map<String, Integer> followinfo) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
    }
    
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds, final boolean is_finished, final Map<String, Integer> followinfo, final byte clearcache) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
    }
    
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds, final boolean is_finished, final Map<String, Integer> followinfo, final byte clearcache, final ArrayList<stMetaPerson> recommendPersons) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
        this.recommendPersons = recommendPersons;
    }
    
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds, final boolean is_finished, final Map<String, Integer> followinfo, final byte clearcache, final ArrayList<stMetaPerson> recommendPersons, final String recommendDesc) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
        this.attach_info = attach_info;
        this.feeds = feeds;
        this.is_finished = is_finished;
        this.followinfo = followinfo;
        this.clearcache = clearcache;
        this.recommendPersons = recommendPersons;
        this.recommendDesc = recommendDesc;
    }
    
    /**
     * Sets all eight fields; the collections are stored by reference, so later changes by the
     * caller show up in this object and in what writeTo emits.
     */
    public stWSGetPindaoFeedListRsp(final String attach_info, final ArrayList<stMetaFeed> feeds, final boolean is_finished, final Map<String, Integer> followinfo, final byte clearcache, final ArrayList<stMetaPerson> recommendPersons, final String recommendDesc, final int remain_feeds) {
        this.attach_info = "";
        this.feeds = null;
        this.is_finished = true;
        this.followinfo = null;
        this.clearcache = 0;
        this.recommendPersons = null;
        this.recommendDesc = "";
        this.remain_feeds = 0;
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
     * Writes the fields in ascending tag order; object fields are written only when non-null,
     * while is_finished, clearcache and remain_feeds are always written. For example, with
     * recommendDesc null the output holds tags 0 to 5 and 7, and a reader sees tag 6 as absent.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        if (this.feeds != null) {
            jceOutputStream.write(this.feeds, 1);
        }
        jceOutputStream.write(this.is_finished, 2);
        if (this.followinfo != null) {
            jceOutputStream.write(this.followinfo, 3);
        }
        jceOutputStream.write(this.clearcache, 4);
        if (this.recommendPersons != null) {
            jceOutputStream.write(this.recommendPersons, 5);
        }
        if (this.recommendDesc != null) {
            jceOutputStream.write(this.recommendDesc, 6);
        }
        jceOutputStream.write(this.remain_feeds, 7);
    }
    
    /**
     * Reads every tag as optional, so a stream missing any of them still decodes. Primitive reads
     * pass the current field value as fallback: if tag 7 is absent, remain_feeds stays 0 on a
     * fresh object but keeps whatever an earlier readFrom set when the object is reused. The casts
     * are unchecked and depend on the templates matching the field types.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        // The shared template is passed in place of this.feeds, so decoding does not depend on
        // what the instance currently holds.
        this.feeds = (ArrayList<stMetaFeed>)jceInputStream.read(stWSGetPindaoFeedListRsp.cache_feeds, 1, false);
        this.is_finished = jceInputStream.read(this.is_finished, 2, false);
        this.followinfo = (Map<String, Integer>)jceInputStream.read(stWSGetPindaoFeedListRsp.cache_followinfo, 3, false);
        this.clearcache = jceInputStream.read(this.clearcache, 4, false);
        this.recommendPersons = (ArrayList<stMetaPerson>)jceInputStream.read(stWSGetPindaoFeedListRsp.cache_recommendPersons, 5, false);
        this.recommendDesc = jceInputStream.readString(6, false);
        this.remain_feeds = jceInputStream.read(this.remain_feeds, 7, false);
    }
}
