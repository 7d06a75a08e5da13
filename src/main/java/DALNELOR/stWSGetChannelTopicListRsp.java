/*
 * Response with a string attach_info, a flag is_finished, and two lists, ranks and topicList, at
 * JCE tags 0 to 3. writeTo skips the string and the lists when they are null but writes the flag
 * on every call. readFrom decodes each list by handing the stream a static one-element sample
 * list, built once in the static initializer and shared by every instance.
 */
package DALNELOR;

import CALNEBEX.stMetaTopic;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetChannelTopicListRsp extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    /**
     * Defaults to true, and since readFrom passes the current value as the fallback, a message
     * lacking tag 1 leaves it true.
     */
    public boolean is_finished = true;
    @Nullable
    public ArrayList<stRankList> ranks = null;
    @Nullable
    public ArrayList<stMetaTopic> topicList = null;

    public stWSGetChannelTopicListRsp() {

    }

    public stWSGetChannelTopicListRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSGetChannelTopicListRsp(String attach_info, boolean is_finished) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
    }

    public stWSGetChannelTopicListRsp(String attach_info, boolean is_finished, ArrayList<stRankList> ranks) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.ranks = ranks;
    }

    public stWSGetChannelTopicListRsp(String attach_info, boolean is_finished, ArrayList<stRankList> ranks, ArrayList<stMetaTopic> topicList) {
        this.attach_info = attach_info;
        this.is_finished = is_finished;
        this.ranks = ranks;
        this.topicList = topicList;
    }

    /**
     * Fields go out in ascending tag order, the same order readFrom reads them in.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.is_finished, 1);
        if (null != this.ranks) {
            _os.write(this.ranks, 2);
        }
        if (null != this.topicList) {
            _os.write(this.topicList, 3);
        }
    }

    /**
     * These are type samples for decoding: the single element in each list tells the decoder which
     * struct to build for every item at tags 2 and 3.
     */
    static ArrayList<stRankList> cache_ranks;
    static ArrayList<stMetaTopic> cache_topicList;

    static {
        cache_ranks = new ArrayList<>();
        cache_ranks.add(new stRankList());

        cache_topicList = new ArrayList<>();
        cache_topicList.add(new stMetaTopic());
    }

    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.is_finished = _is.read(this.is_finished, 1, false);
        // The cast is unchecked and relies on the sample list's element type matching what the
        // peer wrote at tag 2.
        this.ranks = (ArrayList<stRankList>) _is.read(cache_ranks, 2, false);
        this.topicList = (ArrayList<stMetaTopic>) _is.read(cache_topicList, 3, false);
    }
}
