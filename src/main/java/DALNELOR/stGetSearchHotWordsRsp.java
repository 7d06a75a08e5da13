/*
 * Response with a string and a list of strings as JCE tags 0 and 1, both required on read and both
 * always written. The static list, holding one string element, is the decoder's template for the
 * item type of tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetSearchHotWordsRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<String> hotwords = null;
    static ArrayList<String> cache_hotwords = new ArrayList();

    public stGetSearchHotWordsRsp() {}

    public stGetSearchHotWordsRsp(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetSearchHotWordsRsp(String attach_info, ArrayList<String> hotwords)
    {
        this.attach_info = attach_info;
        this.hotwords = hotwords;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.attach_info = stream.readString(0, true);
        // Required like tag 0, so a message lacking the list fails to decode rather than leaving
        // hotwords null.
        this.hotwords = ((ArrayList)stream.read(cache_hotwords, 1, true));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Both fields are written without null checks, so each is expected to be set before
        // encoding; the one-argument constructor leaves hotwords null.
        stream.write(this.attach_info, 0);
        stream.write(this.hotwords, 1);
    }

    static
    {
        cache_hotwords.add("");
    }
}
