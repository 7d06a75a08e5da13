/*
 * Groups an optional stMetaFeed with a total count and three further long counts, and serializes
 * them under JCE tags 0 to 4. The feed is written only when non-null and is decoded through the
 * shared static template, while the longs are always written and are read with their current
 * values as fallbacks.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSVideoData extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * A single template shared by all instances, used only when readFrom decodes tag 0.
     */
    static CALNEBEX.stMetaFeed cache_feed = new CALNEBEX.stMetaFeed();
    @Nullable
    public CALNEBEX.stMetaFeed feed = null;
    /**
     * Nothing here keeps total_num equal to the sum of the other three counts; each one is set and
     * encoded on its own.
     */
    public long total_num = 0L;
    public long qzone_num = 0L;
    public long weishi_num = 0L;
    public long ystd_num = 0L;

    public stWSVideoData()
    {
    }

    public stWSVideoData(CALNEBEX.stMetaFeed metaFeed)
    {
        feed = metaFeed;
    }

    public stWSVideoData(CALNEBEX.stMetaFeed metaFeed, long totalNum)
    {
        feed = metaFeed;
        total_num = totalNum;
    }

    public stWSVideoData(CALNEBEX.stMetaFeed metaFeed, long totalNum, long qzoneNum)
    {
        feed = metaFeed;
        total_num = totalNum;
        qzone_num = qzoneNum;
    }

    public stWSVideoData(CALNEBEX.stMetaFeed metaFeed, long totalNum, long qzoneNum, long weishiNum)
    {
        feed = metaFeed;
        total_num = totalNum;
        qzone_num = qzoneNum;
        weishi_num = weishiNum;
    }

    public stWSVideoData(CALNEBEX.stMetaFeed metaFeed, long totalNum, long qzoneNum, long weishiNum, long ystdNum)
    {
        feed = metaFeed;
        total_num = totalNum;
        qzone_num = qzoneNum;
        weishi_num = weishiNum;
        ystd_num = ystdNum;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (feed != null)
        {
            stream.write(feed, 0);
        }
        // The long fields use the long overloads of write and read, so values outside the int
        // range are kept.
        stream.write(total_num, 1);
        stream.write(qzone_num, 2);
        stream.write(weishi_num, 3);
        stream.write(ystd_num, 4);
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        feed = (CALNEBEX.stMetaFeed)stream.read(cache_feed, 0, false);
        total_num = stream.read(total_num, 1, false);
        qzone_num = stream.read(qzone_num, 2, false);
        weishi_num = stream.read(weishi_num, 3, false);
        ystd_num = stream.read(ystd_num, 4, false);
    }
}
