/*
 * Wraps a list of stRecommendFeed under JCE tag 0. The list is written without a null guard and is
 * required on read, so both sides expect it to be present.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetRecommend2Rsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    public stGetRecommend2Rsp() {
    }

    public stGetRecommend2Rsp(@Nullable ArrayList<stRecommendFeed> feed_list) {
        this.feed_list = feed_list;
    }

    @Nullable
    public ArrayList<stRecommendFeed> feed_list = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(feed_list, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.feed_list = (ArrayList<stRecommendFeed>) _is.read(cache_feed_list, 0, true);
    }

    /**
     * Holds one default stRecommendFeed so the reader knows the element type of the list at tag 0.
     */
    static ArrayList<stRecommendFeed> cache_feed_list = new ArrayList<stRecommendFeed>();
    static {
        stRecommendFeed item = new stRecommendFeed();
        cache_feed_list.add(item);
    }
}
