/*
 * Carries a client report as a JCE struct: a type code, a list of string maps, one string map of
 * extra values and a list of REPORT_INFO entries, written under tags 0 to 3 and read back under
 * the same tags. The static prototypes are built once when the class loads and are only handed to
 * the reader.
 */
package DRAVENO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Client report of a type, with rows of key/value info and extra values.
 */
public final class stClientReportReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int type = 0;
    public ArrayList<Map<String, String>> info = null;
    public Map<String, String> extra_info = null;
    public ArrayList<REPORT_INFO> multi_info = null;

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static ArrayList<Map<String, String>> cache_info = new ArrayList<Map<String, String>>();
    static Map<String, String> cache_extra_info = new HashMap<String, String>();
    static ArrayList<REPORT_INFO> cache_multi_info = new ArrayList<REPORT_INFO>();
    /**
     * The sample in cache_info is itself a map with one empty entry, so the reader knows each row
     * of info is a string-to-string map and not a plain string.
     */
    static
    {
        Map<String, String> info_item = new HashMap<String, String>();
        info_item.put("", "");
        cache_info.add(info_item);
        cache_extra_info.put("", "");
        cache_multi_info.add(new REPORT_INFO());
    }

    public stClientReportReq()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // type is a primitive and is always written, even at 0, while the three collections are
        // skipped when null.
        _os.write(type, 0);
        if (null != info) {
            _os.write(info, 1);
        }
        if (null != extra_info) {
            _os.write(extra_info, 2);
        }
        if (null != multi_info) {
            _os.write(multi_info, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        type = _is.read(type, 0, false);
        info = (ArrayList<Map<String, String>>) _is.read(cache_info, 1, false);
        extra_info = (Map<String, String>) _is.read(cache_extra_info, 2, false);
        multi_info = (ArrayList<REPORT_INFO>) _is.read(cache_multi_info, 3, false);
    }
}
