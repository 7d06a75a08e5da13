/*
 * Carries an optional list of stFeedGiftDetal records under JCE tag 0. The list is written only
 * when non-null and decoded with a static one-element sample list.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stFeedGiftList extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * 送礼列表
     */
    @Nullable
    public ArrayList<stFeedGiftDetal> feedGiftList = null;

    public stFeedGiftList() {
    }

    public stFeedGiftList(ArrayList<stFeedGiftDetal> feedGiftList) {
        this.feedGiftList = feedGiftList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != feedGiftList) {
            _os.write(feedGiftList, 0);
        }
    }

    /**
     * The empty stFeedGiftDetal is a type sample for decoding tag 0. It is shared across instances
     * and is never part of a decoded result.
     */
    static ArrayList<stFeedGiftDetal> feedGiftListCache = new ArrayList<stFeedGiftDetal>();

    static {
        feedGiftListCache.add(new stFeedGiftDetal());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        feedGiftList = (ArrayList<stFeedGiftDetal>) _is.read(feedGiftListCache, 0, false);
    }
}
