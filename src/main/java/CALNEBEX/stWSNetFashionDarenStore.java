/*
 * Wraps a list of daren items in a single JCE field at tag 0, written only when non-null and read
 * back using a static one-item list as the element template. Each element is encoded and decoded
 * through stWSNetFashionDarenItem's own writeTo and readFrom.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSNetFashionDarenStore extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * The single default item added below gives the decoder a struct type to instantiate for each
     * list element.
     */
    static ArrayList<CALNEBEX.stWSNetFashionDarenItem> cache_darenItem;
    @Nullable
    public ArrayList<CALNEBEX.stWSNetFashionDarenItem> darenItem = null;

    static 
    {
        cache_darenItem = new ArrayList();
        CALNEBEX.stWSNetFashionDarenItem item = new CALNEBEX.stWSNetFashionDarenItem();
        cache_darenItem.add(item);
    }

    public stWSNetFashionDarenStore()
    {
    }

    public stWSNetFashionDarenStore(ArrayList<CALNEBEX.stWSNetFashionDarenItem> darenItems)
    {
        darenItem = darenItems;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (darenItem != null)
        {
            stream.write(darenItem, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        darenItem = (ArrayList)stream.read(cache_darenItem, 0, false);
    }
}
