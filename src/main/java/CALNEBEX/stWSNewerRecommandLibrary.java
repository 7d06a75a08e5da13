/*
 * Carries a list of feed id strings as its only JCE field, at tag 0. writeTo skips a null list,
 * and readFrom decodes tag 0 using a shared one-element string list as the element template.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSNewerRecommandLibrary extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * The lone "" element is added only so the decoder can see that the element type is String.
     */
    static ArrayList<String> cache_feed_list;
    @Nullable
    public ArrayList<String> feed_list = null;

    static 
    {
        cache_feed_list = new ArrayList();
        cache_feed_list.add("");
    }

    public stWSNewerRecommandLibrary()
    {
    }

    public stWSNewerRecommandLibrary(ArrayList<String> feedList)
    {
        feed_list = feedList;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (feed_list != null)
        {
            stream.write(feed_list, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        feed_list = (ArrayList)stream.read(cache_feed_list, 0, false);
    }
}
