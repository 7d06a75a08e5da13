/*
 * Wraps one feed struct at required JCE tag 0 as a response.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDeleteFeedRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Prototype instance that lets the reader decode tag 0 as a feed. The decoded value is cast
     * and stored in feed.
     */
    static stMetaFeed cache_feed = new stMetaFeed();
    @Nullable
    public stMetaFeed feed = null;

    public stDeleteFeedRsp() {
    }

    public stDeleteFeedRsp(stMetaFeed feed) {
        this.feed = feed;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.feed, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.feed = (stMetaFeed) jceInputStream.read(cache_feed, 0, true);
    }
}
