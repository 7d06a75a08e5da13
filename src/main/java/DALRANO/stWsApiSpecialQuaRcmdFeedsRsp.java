/*
 * Response struct with a list of stRecommendFeed entries and an optional string map, encoded as a
 * JCE struct under tags 0 and 1. The list is always written and is read as required. The map is
 * written only when non-null and is read as optional. readFrom takes its element and value types
 * from the static cache_ samples, which are filled once and shared by every instance.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWsApiSpecialQuaRcmdFeedsRsp extends JceStruct {

    static ArrayList<stRecommendFeed> cache_feed_list = new ArrayList<>();
    static Map<String, String> cache_attach_info;

    static {
        // One empty stRecommendFeed is enough for the decoder to know the list's element type.
        cache_feed_list.add(new stRecommendFeed());
        cache_attach_info = new HashMap<>();
        cache_attach_info.put("", "");
    }

    @Nullable
    public ArrayList<stRecommendFeed> feed_list = null;

    @Nullable
    public Map<String, String> attach_info = null;

    public stWsApiSpecialQuaRcmdFeedsRsp() {
    }

    public stWsApiSpecialQuaRcmdFeedsRsp(ArrayList<stRecommendFeed> feed_list) {
        this.feed_list = feed_list;
    }

    public stWsApiSpecialQuaRcmdFeedsRsp(ArrayList<stRecommendFeed> feed_list, Map<String, String> attach_info) {
        this.feed_list = feed_list;
        this.attach_info = attach_info;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(feed_list, 0);

        if (null != attach_info) {
            jceOutputStream.write(attach_info, 1);
        }
    }

    private static final long serialVersionUID = 0L;


    public void readFrom(JceInputStream jceInputStream) {
        feed_list = (ArrayList<stRecommendFeed>) jceInputStream.read(cache_feed_list, 0, true);

        attach_info = (Map<String, String>) jceInputStream.read(cache_attach_info, 1, false);
    }

}
