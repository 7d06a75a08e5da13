/*
 * Wraps an optional list of TabConfItem at JCE tag 0. A null list is skipped on write, and the tag
 * may be absent on read.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stTabConfItemList extends JceStruct {

    private static final long serialVersionUID = 0L;

    public stTabConfItemList() {
    }

    public stTabConfItemList(@Nullable ArrayList<TabConfItem> vecList) {
        this.vecList = vecList;
    }

    @Nullable
    public ArrayList<TabConfItem> vecList = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vecList) {
            _os.write(vecList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.vecList = (ArrayList<TabConfItem>) _is.read(cache_vecList, 0, false);
    }

    /**
     * The one default TabConfItem tells the reader to decode each list element as that struct.
     */
    static ArrayList<TabConfItem> cache_vecList = new ArrayList<TabConfItem>();
    static {
        TabConfItem item = new TabConfItem();
        cache_vecList.add(item);
    }
}
