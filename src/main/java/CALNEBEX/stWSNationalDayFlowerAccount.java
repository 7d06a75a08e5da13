/*
 * Holds one account's flower count, last login and share times, a share-step map and a history
 * list, and converts them to and from the JCE tagged binary format. writeTo emits tags 0 to 4 in
 * order and readFrom reads the same tags back, so each field's tag number must stay identical in
 * both methods. The static cache objects are shared by every instance and serve only as type
 * templates when the map and list are decoded.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSNationalDayFlowerAccount extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Sample map with one Integer-to-Integer entry, passed to the stream in readFrom so it can
     * tell the key and value types at tag 3.
     */
    static Map<Integer, Integer> cache_sharestep = new HashMap();
    /**
     * Given a single empty history item in the static block so the reader knows the element type
     * of the list at tag 4.
     */
    static ArrayList<CALNEBEX.stWSNatioanlDayFlowerHistoryItem> cache_historyItem;
    public int total_flower = 0;
    public int last_login_time = 0;
    public int last_share_time = 0;
    @Nullable
    public Map<Integer, Integer> sharestep = null;
    @Nullable
    public ArrayList<CALNEBEX.stWSNatioanlDayFlowerHistoryItem> historyItem = null;

    static 
    {
        cache_sharestep.put(Integer.valueOf(0), Integer.valueOf(0));
        cache_historyItem = new ArrayList();
        CALNEBEX.stWSNatioanlDayFlowerHistoryItem item = new CALNEBEX.stWSNatioanlDayFlowerHistoryItem();
        cache_historyItem.add(item);
    }

    public stWSNationalDayFlowerAccount()
    {
    }

    public stWSNationalDayFlowerAccount(int totalFlower)
    {
        total_flower = totalFlower;
    }

    public stWSNationalDayFlowerAccount(int totalFlower, int lastLoginTime)
    {
        total_flower = totalFlower;
        last_login_time = lastLoginTime;
    }

    public stWSNationalDayFlowerAccount(int totalFlower, int lastLoginTime, int lastShareTime)
    {
        total_flower = totalFlower;
        last_login_time = lastLoginTime;
        last_share_time = lastShareTime;
    }

    public stWSNationalDayFlowerAccount(int totalFlower, int lastLoginTime, int lastShareTime,
            Map<Integer, Integer> shareStep)
    {
        total_flower = totalFlower;
        last_login_time = lastLoginTime;
        last_share_time = lastShareTime;
        sharestep = shareStep;
    }

    public stWSNationalDayFlowerAccount(int totalFlower, int lastLoginTime, int lastShareTime,
            Map<Integer, Integer> shareStep, ArrayList<CALNEBEX.stWSNatioanlDayFlowerHistoryItem> historyItems)
    {
        total_flower = totalFlower;
        last_login_time = lastLoginTime;
        last_share_time = lastShareTime;
        sharestep = shareStep;
        historyItem = historyItems;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        stream.write(total_flower, 0);
        stream.write(last_login_time, 1);
        stream.write(last_share_time, 2);
        // A null map or list is skipped entirely, so its tag is absent from the output rather than
        // encoded as an empty collection.
        if (sharestep != null)
        {
            stream.write(sharestep, 3);
        }
        if (historyItem != null)
        {
            stream.write(historyItem, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // Each read passes the field's current value as the fallback, so a missing, non-required
        // tag leaves the field holding what it held before the call.
        total_flower = stream.read(total_flower, 0, false);
        last_login_time = stream.read(last_login_time, 1, false);
        last_share_time = stream.read(last_share_time, 2, false);
        sharestep = (Map)stream.read(cache_sharestep, 3, false);
        historyItem = (ArrayList)stream.read(cache_historyItem, 4, false);
    }
}
