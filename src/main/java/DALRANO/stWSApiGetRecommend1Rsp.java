/*
 * Wraps a single list of stRecommendFeed entries as a JCE struct, written and read at tag 0. The
 * static cache_feed_list holds one sample feed so readFrom knows what element type to decode; it
 * is built once in the static block and shared by all instances.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSApiGetRecommend1Rsp extends JceStruct {

    static ArrayList<stRecommendFeed> cache_feed_list = new ArrayList<>();

    static {
        cache_feed_list.add(new stRecommendFeed());
    }

    @Nullable
    public ArrayList<stRecommendFeed> feed_list = null;

    public stWSApiGetRecommend1Rsp() {
    }

    public stWSApiGetRecommend1Rsp(ArrayList<stRecommendFeed> feed_list) {
        this.feed_list = feed_list;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(feed_list, 0);
    }

    private static final long serialVersionUID = 0L;


    public void readFrom(JceInputStream jceInputStream) {
        feed_list = (ArrayList<stRecommendFeed>) jceInputStream.read(cache_feed_list, 0, true);
    }
}
