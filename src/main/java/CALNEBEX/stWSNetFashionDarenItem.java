/*
 * Describes one person's flower standing on a feed: two string ids, total and incremental flower
 * counts, a last-receive time and a list of history entries, encoded under JCE tags 0 to 5. The
 * static cache list holds one blank history entry and is used only as the element-type template
 * when readFrom decodes tag 5. writeTo and readFrom must keep the same tag for each field.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSNetFashionDarenItem extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Shared across all instances and given an element in the static block below rather than left
     * empty, because an empty list would give the reader no element type.
     */
    static ArrayList<CALNEBEX.stWSNetFashionFlowerHistory> cache_history = new ArrayList();
    @Nullable
    public String feedid = "";
    @Nullable
    public String personid = "";
    public int total_flower = 0;
    public int incremental = 0;
    public int last_receive_time = 0;
    @Nullable
    public ArrayList<CALNEBEX.stWSNetFashionFlowerHistory> history = null;

    static 
    {
        CALNEBEX.stWSNetFashionFlowerHistory flowerHistory = new CALNEBEX.stWSNetFashionFlowerHistory();
        cache_history.add(flowerHistory);
    }

    public stWSNetFashionDarenItem()
    {
    }

    public stWSNetFashionDarenItem(String feedId)
    {
        feedid = feedId;
    }

    public stWSNetFashionDarenItem(String feedId, String personId)
    {
        feedid = feedId;
        personid = personId;
    }

    public stWSNetFashionDarenItem(String feedId, String personId, int totalFlower)
    {
        feedid = feedId;
        personid = personId;
        total_flower = totalFlower;
    }

    public stWSNetFashionDarenItem(String feedId, String personId, int totalFlower, int incrementalFlower)
    {
        feedid = feedId;
        personid = personId;
        total_flower = totalFlower;
        incremental = incrementalFlower;
    }

    public stWSNetFashionDarenItem(String feedId, String personId, int totalFlower, int incrementalFlower,
            int lastReceiveTime)
    {
        feedid = feedId;
        personid = personId;
        total_flower = totalFlower;
        incremental = incrementalFlower;
        last_receive_time = lastReceiveTime;
    }

    public stWSNetFashionDarenItem(String feedId, String personId, int totalFlower, int incrementalFlower,
            int lastReceiveTime, ArrayList<CALNEBEX.stWSNetFashionFlowerHistory> historyList)
    {
        feedid = feedId;
        personid = personId;
        total_flower = totalFlower;
        incremental = incrementalFlower;
        last_receive_time = lastReceiveTime;
        history = historyList;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Null strings are left out of the output, so setting an id to null drops its tag instead
        // of writing a value.
        if (feedid != null)
        {
            stream.write(feedid, 0);
        }
        if (personid != null)
        {
            stream.write(personid, 1);
        }
        stream.write(total_flower, 2);
        stream.write(incremental, 3);
        stream.write(last_receive_time, 4);
        if (history != null)
        {
            stream.write(history, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // The ids are read with readString rather than read(current, ...), so unlike the int
        // fields below they get no fallback from their current value.
        feedid = stream.readString(0, false);
        personid = stream.readString(1, false);
        // The current field value is the fallback here, so a missing tag keeps the value set by
        // the constructor or by earlier code.
        total_flower = stream.read(total_flower, 2, false);
        incremental = stream.read(incremental, 3, false);
        last_receive_time = stream.read(last_receive_time, 4, false);
        history = (ArrayList)stream.read(cache_history, 5, false);
    }
}
