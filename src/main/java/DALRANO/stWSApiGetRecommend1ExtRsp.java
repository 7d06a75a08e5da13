/*
 * Holds a list of stRecommendFeed entries and an optional string map, encoded and decoded as a
 * tagged JCE struct. writeTo and readFrom must agree on tags, 0 for feed_list and 1 for
 * attach_info, because the stream matches fields by tag rather than by position. The static cache_
 * objects are one-entry samples that tell readFrom which element and value types to build, and
 * every instance shares them.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSApiGetRecommend1ExtRsp extends JceStruct {

    static ArrayList<stRecommendFeed> cache_feed_list = new ArrayList<>();
    static Map<String, String> cache_attach_info;

    static {
        cache_feed_list.add(new stRecommendFeed());
        cache_attach_info = new HashMap<>();
        cache_attach_info.put("", "");
    }

    @Nullable
    public ArrayList<stRecommendFeed> feed_list = null;

    @Nullable
    public Map<String, String> attach_info = null;

    public stWSApiGetRecommend1ExtRsp() {
    }

    public stWSApiGetRecommend1ExtRsp(ArrayList<stRecommendFeed> feed_list) {
        this.feed_list = feed_list;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(feed_list, 0);

        // Omitted when null, which readFrom tolerates because tag 1 is read as optional.
        if (null != attach_info) {
            jceOutputStream.write(attach_info, 1);
        }
    }

    private static final long serialVersionUID = 0L;


    public void readFrom(JceInputStream jceInputStream) {
        feed_list = (ArrayList<stRecommendFeed>) jceInputStream.read(cache_feed_list, 0, true);

        attach_info = (Map<String, String>) jceInputStream.read(cache_attach_info, 1, false);
    }

    public stWSApiGetRecommend1ExtRsp(ArrayList<stRecommendFeed> feed_list, Map<String, String> attach_info) {
        this.feed_list = feed_list;
        this.attach_info = attach_info;
    }
}
