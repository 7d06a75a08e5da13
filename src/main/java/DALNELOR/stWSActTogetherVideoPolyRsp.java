/*
 * Response holding an attach_info string, an is_finished flag byte, a source feed, a list of
 * feeds, share info and three counters, serialized as JCE tags 0 to 7. writeTo skips the four
 * reference fields when they are null and always writes the byte and the three ints. readFrom
 * reads every tag as optional and decodes the nested structs and the list through static template
 * objects. Tag numbers must stay identical in both methods so that each value is decoded into the
 * matching field.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSActTogetherVideoPolyRsp extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    /**
     * is_finished starts at 1, while every other numeric field starts at 0. Because readFrom
     * passes the current value as the default, a response lacking tag 1 leaves it at 1 on a newly
     * built object.
     */
    public byte is_finished = (byte) 1;
    @Nullable
    public stMetaFeed srcFeed = null;
    @Nullable
    public ArrayList<stMetaFeed> feedList = null;
    @Nullable
    public stShareInfo share_info = null;
    // 聚合视频数量
    public int feedNum = 0;
    // 点赞数
    public int likeNum = 0;
    // 播放次数
    public int playNum = 0;

    /**
     * The overloads take a growing leading run of the fields in declaration order. To set playNum
     * without the earlier fields, a caller must use the full constructor or assign the field
     * directly.
     */
    public stWSActTogetherVideoPolyRsp() {
    }

    public stWSActTogetherVideoPolyRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished,
                                       stMetaFeed srcFeed) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.srcFeed = srcFeed;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished,
                                       stMetaFeed srcFeed, ArrayList<stMetaFeed> feedList) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.srcFeed = srcFeed;
        this.feedList = feedList;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished,
                                       stMetaFeed srcFeed, ArrayList<stMetaFeed> feedList,
                                       stShareInfo share_info) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.srcFeed = srcFeed;
        this.feedList = feedList;
        this.share_info = share_info;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished,
                                       stMetaFeed srcFeed, ArrayList<stMetaFeed> feedList,
                                       stShareInfo share_info, int feedNum) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.srcFeed = srcFeed;
        this.feedList = feedList;
        this.share_info = share_info;
        this.feedNum = feedNum;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished,
                                       stMetaFeed srcFeed, ArrayList<stMetaFeed> feedList,
                                       stShareInfo share_info, int feedNum, int likeNum) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.srcFeed = srcFeed;
        this.feedList = feedList;
        this.share_info = share_info;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
    }

    public stWSActTogetherVideoPolyRsp(String attach_info, byte is_finished,
                                       stMetaFeed srcFeed, ArrayList<stMetaFeed> feedList,
                                       stShareInfo share_info, int feedNum, int likeNum,
                                       int playNum) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.srcFeed = srcFeed;
        this.feedList = feedList;
        this.share_info = share_info;
        this.feedNum = feedNum;
        this.likeNum = likeNum;
        this.playNum = playNum;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.is_finished, 1);
        // srcFeed, feedList and share_info are checked for null separately, so any combination of
        // them can be absent from the output, while tags 5 to 7 are always present.
        if (null != this.srcFeed) {
            _os.write(this.srcFeed, 2);
        }
        if (null != this.feedList) {
            _os.write(this.feedList, 3);
        }
        if (null != this.share_info) {
            _os.write(this.share_info, 4);
        }
        _os.write(this.feedNum, 5);
        _os.write(this.likeNum, 6);
        _os.write(this.playNum, 7);
    }

    /**
     * There are three templates: a bare stMetaFeed for the single source feed, a one-element list
     * whose sample tells the reader to build stMetaFeed elements, and a bare stShareInfo. These
     * static objects are shared by every read and are only handed to the stream.
     */
    static stMetaFeed cache_srcFeed;
    static ArrayList<stMetaFeed> cache_feedList;
    static stShareInfo cache_share_info;

    static {
        cache_srcFeed = new stMetaFeed();
        cache_feedList = new ArrayList<>();
        stMetaFeed value = new stMetaFeed();
        cache_feedList.add(value);
        cache_share_info = new stShareInfo();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.is_finished = _is.read(this.is_finished, 1, false);
        // The stMetaFeed type is decoded here as a single struct and again at tag 3 as list
        // elements, each guided by its own template.
        this.srcFeed = (stMetaFeed) _is.read(cache_srcFeed, 2, false);
        this.feedList = (ArrayList<stMetaFeed>) _is.read(cache_feedList, 3, false);
        this.share_info = (stShareInfo) _is.read(cache_share_info, 4, false);
        // The counters default to their current values when their tag is missing, so on a new
        // object they stay at 0.
        this.feedNum = _is.read(this.feedNum, 5, false);
        this.likeNum = _is.read(this.likeNum, 6, false);
        this.playNum = _is.read(this.playNum, 7, false);
    }
}
