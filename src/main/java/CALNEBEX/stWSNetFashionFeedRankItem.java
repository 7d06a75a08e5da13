/*
 * Pairs a flower count at tag 0 with an optional stMetaFeed at tag 1 and serializes both through
 * JCE. readFrom passes a shared static stMetaFeed as the template for tag 1.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNetFashionFeedRankItem extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Only a type template for readFrom, shared by every instance, so it is not a per-object feed.
     */
    static CALNEBEX.stMetaFeed cache_feed = new CALNEBEX.stMetaFeed();
    public int flowers = 0;
    @Nullable
    public CALNEBEX.stMetaFeed feed = null;

    public stWSNetFashionFeedRankItem()
    {
    }

    public stWSNetFashionFeedRankItem(int flowerCount)
    {
        flowers = flowerCount;
    }

    public stWSNetFashionFeedRankItem(int flowerCount, CALNEBEX.stMetaFeed metaFeed)
    {
        flowers = flowerCount;
        feed = metaFeed;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // flowers is always written, while feed is written only when non-null.
        stream.write(flowers, 0);
        if (feed != null)
        {
            stream.write(feed, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        flowers = stream.read(flowers, 0, false);
        feed = (CALNEBEX.stMetaFeed)stream.read(cache_feed, 1, false);
    }
}
