/*
 * Stores a list of Long time values under JCE tag 0, skipping a null list on write and decoding
 * through a static template list.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSNewerRefresh extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Seeded with one Long zero in the static block; the value itself does not matter, only its
     * Long type, which tells the reader how to decode each element.
     */
    static ArrayList<Long> cache_time;
    @Nullable
    public ArrayList<Long> time = null;

    static 
    {
        cache_time = new ArrayList();
        Long zero = Long.valueOf(0L);
        cache_time.add(zero);
    }

    public stWSNewerRefresh()
    {
    }

    public stWSNewerRefresh(ArrayList<Long> timeList)
    {
        time = timeList;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (time != null)
        {
            stream.write(time, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        time = (ArrayList)stream.read(cache_time, 0, false);
    }
}
