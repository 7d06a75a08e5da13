/*
 * Wraps an optional list of stRecommendFeed at JCE tag 0. The layout matches stGetRecommend2Rsp,
 * except that a null list is left out on write and the tag is optional on read.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stNewDarenProtect extends JceStruct {

    private static final long serialVersionUID = 0L;

    public stNewDarenProtect() {
    }

    public stNewDarenProtect(@Nullable ArrayList<stRecommendFeed> feed_list) {
        this.feed_list = feed_list;
    }

    @Nullable
    public ArrayList<stRecommendFeed> feed_list = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != feed_list) {
            _os.write(feed_list, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.feed_list = (ArrayList<stRecommendFeed>) _is.read(cache_feed_list, 0, false);
    }

    /**
     * One default element tells the JCE reader to decode each list entry as a stRecommendFeed.
     */
    static ArrayList<stRecommendFeed> cache_feed_list = new ArrayList<stRecommendFeed>();
    static {
        stRecommendFeed item = new stRecommendFeed();
        cache_feed_list.add(item);
    }
}
