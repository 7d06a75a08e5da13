/*
 * Carries a continuation string, a finished flag, a topic, a feed list, share data, two music
 * records and a String-to-Integer map as one JCE struct. writeTo emits each field under a fixed
 * tag from 0 to 7 and skips reference fields that are null. readFrom reads the same tags back as
 * optional, so both methods and the peer must agree on every tag number. The static cache_ objects
 * are type prototypes that readFrom hands to the stream; they are built once during class
 * initialisation and shared by all instances.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMetaTopic;
import CALNEBEX.stMusicFullInfo;
import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSGetTopicDetailRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Prototypes passed to JceInputStream.read so it knows which struct, list element or map entry
     * types to decode; every instance shares them and they serve only as templates.
     */
    static stMetaTopic cache_topic = new stMetaTopic();
    static ArrayList<stMetaFeed> cache_feedList = new ArrayList<>();
    static stShareInfo cache_share_info = new stShareInfo();
    static stMetaMaterial cache_music_info_more = new stMetaMaterial();
    static Map<String, Integer> cache_relativeTopicFeeds = new HashMap<>();
    static stMusicFullInfo cache_qqMusicInfoMore = new stMusicFullInfo();
    static {
        // Gives the list prototype one element, because the stream takes the element type of tag 3
        // from a sample element in the prototype.
        stMetaFeed tmp_obj_0 = new stMetaFeed();
        cache_feedList.add(tmp_obj_0);
    }
    static {
        // One entry with a String key and an Integer value tells the stream the key and value
        // types for tag 6; only the types of this entry matter.
        cache_relativeTopicFeeds.put("", 0);
    }
    @Nullable
    public String attach_info = "";
    /**
     * Defaults to true. readFrom passes the current value as the fallback, so a fresh object
     * reading a stream without tag 1 keeps true.
     */
    public boolean is_finished = true;
    @Nullable
    public stMetaTopic topic = null;
    @Nullable
    public ArrayList<stMetaFeed> feedList = null;
    @Nullable
    public stShareInfo share_info = null;
    @Nullable
    public stMetaMaterial music_info_more = null;
    @Nullable
    public java.util.Map<String, Integer> relativeTopicFeeds = null;
    @Nullable
    public stMusicFullInfo qqMusicInfoMore = null;

    /**
     * Each constructor fills a leading run of fields in tag order, and fields past the last
     * argument keep their declared defaults; for example, the two-argument form leaves topic
     * through qqMusicInfoMore null.
     */
    public stWSGetTopicDetailRsp() {
    }

    public stWSGetTopicDetailRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished, stMetaTopic topic) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.topic = topic;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished, stMetaTopic topic, ArrayList<stMetaFeed> feedList) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.topic = topic;
        this.feedList = feedList;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished, stMetaTopic topic, ArrayList<stMetaFeed> feedList, stShareInfo share_info) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.topic = topic;
        this.feedList = feedList;
        this.share_info = share_info;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished, stMetaTopic topic, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMetaMaterial music_info_more) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.topic = topic;
        this.feedList = feedList;
        this.share_info = share_info;
        this.music_info_more = music_info_more;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished, stMetaTopic topic, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMetaMaterial music_info_more, java.util.Map<String, Integer> relativeTopicFeeds) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.topic = topic;
        this.feedList = feedList;
        this.share_info = share_info;
        this.music_info_more = music_info_more;
        this.relativeTopicFeeds = relativeTopicFeeds;
    }

    public stWSGetTopicDetailRsp(String attach_info, boolean is_finished, stMetaTopic topic, ArrayList<stMetaFeed> feedList, stShareInfo share_info, stMetaMaterial music_info_more, java.util.Map<String, Integer> relativeTopicFeeds
            , stMusicFullInfo qqMusicInfoMore) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.topic = topic;
        this.feedList = feedList;
        this.share_info = share_info;
        this.music_info_more = music_info_more;
        this.relativeTopicFeeds = relativeTopicFeeds;
        this.qqMusicInfoMore = qqMusicInfoMore;
    }

    /**
     * Tag 1 is written unconditionally because a boolean cannot be null, while each reference
     * field is written only when non-null; an object from the no-argument constructor emits just
     * tag 0 (the empty attach_info) and tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.is_finished, 1);
        if (null != this.topic) {
            _os.write(this.topic, 2);
        }
        if (null != this.feedList) {
            _os.write(this.feedList, 3);
        }
        if (null != this.share_info) {
            _os.write(this.share_info, 4);
        }
        if (null != this.music_info_more) {
            _os.write(this.music_info_more, 5);
        }
        if (null != this.relativeTopicFeeds) {
            _os.write(this.relativeTopicFeeds, 6);
        }
        if (null != this.qqMusicInfoMore) {
            _os.write(this.qqMusicInfoMore, 7);
        }
    }

    /**
     * Reads all eight tags as optional, so an absent tag raises no error; the casts are unchecked
     * and rely on the stream returning the same type as the prototype it was given.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.is_finished = _is.read(this.is_finished, 1, false);
        this.topic = (stMetaTopic) _is.read(cache_topic, 2, false);
        this.feedList = (ArrayList<stMetaFeed>) _is.read(cache_feedList, 3, false);
        this.share_info = (stShareInfo) _is.read(cache_share_info, 4, false);
        this.music_info_more = (stMetaMaterial) _is.read(cache_music_info_more, 5, false);
        this.relativeTopicFeeds = (java.util.Map<String, Integer>) _is.read(cache_relativeTopicFeeds, 6, false);
        this.qqMusicInfoMore = (stMusicFullInfo) _is.read(cache_qqMusicInfoMore, 7, false);
    }

}
