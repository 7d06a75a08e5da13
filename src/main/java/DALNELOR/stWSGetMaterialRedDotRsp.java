package DALNELOR;

import CALNEBEX.stMetaCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply to the material red dot request: for each main category, the sub-categories with news.
 */
public final class stWSGetMaterialRedDotRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public Map<String, ArrayList<stMetaCategory>> dotlist = null;

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static Map<String, ArrayList<stMetaCategory>> cache_dotlist = new HashMap<String, ArrayList<stMetaCategory>>();
    static
    {
        ArrayList<stMetaCategory> dotlist_item = new ArrayList<stMetaCategory>();
        dotlist_item.add(new stMetaCategory());
        cache_dotlist.put("", dotlist_item);
    }

    public stWSGetMaterialRedDotRsp()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != dotlist) {
            _os.write(dotlist, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        dotlist = (Map<String, ArrayList<stMetaCategory>>) _is.read(cache_dotlist, 0, false);
    }
}
