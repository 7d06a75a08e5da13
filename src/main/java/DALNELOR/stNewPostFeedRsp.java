package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply to NewPostFeed: the feed as the server stored it.
 */
public final class stNewPostFeedRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public CALNEBEX.stMetaFeed feed = null;

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static CALNEBEX.stMetaFeed cache_feed = new CALNEBEX.stMetaFeed();

    public stNewPostFeedRsp()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != feed) {
            _os.write(feed, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        feed = (CALNEBEX.stMetaFeed) _is.read(cache_feed, 0, false);
    }
}
