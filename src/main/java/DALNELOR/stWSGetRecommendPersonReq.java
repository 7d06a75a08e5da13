/*
 * Builds a request with attach_info, a type_page integer, an integer list type_list, an
 * integer-to-integer map type_count and an isrefresh integer, serialised as JCE tags 0 to 4. Tags
 * 1 and 4 are always written because they hold primitives, and tags 0, 2 and 3 only when non-null.
 * The static block runs at class load, before any readFrom. readFrom hands its one-element list
 * and one-entry map to the reader so that integers are decoded for tags 2 and 3.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSGetRecommendPersonReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    static ArrayList<Integer> cache_type_list;
    static Map<Integer, Integer> cache_type_count;
    @Nullable
    public String attach_info;
    public int type_page;
    @Nullable
    public ArrayList<Integer> type_list;
    @Nullable
    public Map<Integer, Integer> type_count;
    /**
     * isrefresh is an int, not a boolean, and is sent as tag 4 with no null check, so 0 goes out
     * when the caller never sets it.
     */
    public int isrefresh;
    
    static {
        // Each template gets one zero-valued entry, enough for the reader to learn that list
        // elements, map keys and map values are integers.
        stWSGetRecommendPersonReq.cache_type_list = new ArrayList<Integer>();
        stWSGetRecommendPersonReq.cache_type_list.add(0);
        (stWSGetRecommendPersonReq.cache_type_count = new HashMap<Integer, Integer>()).put(0, 0);
    }
    
    public stWSGetRecommendPersonReq() {
        this.attach_info = "";
        this.type_page = 0;
        this.type_list = null;
        this.type_count = null;
        this.isrefresh = 0;
    }
    
    public stWSGetRecommendPersonReq(final String attach_info) {
        this.attach_info = "";
        this.type_page = 0;
        this.type_list = null;
        this.type_count = null;
        this.isrefresh = 0;
        this.attach_info = attach_info;
    }
    
    public stWSGetRecommendPersonReq(final String attach_info, final int type_page) {
        this.attach_info = "";
        this.type_page = 0;
        this.type_list = null;
        this.type_count = null;
        this.isrefresh = 0;
        this.attach_info = attach_info;
        this.type_page = type_page;
    }
    
    public stWSGetRecommendPersonReq(final String attach_info, final int type_page, final ArrayList<Integer> type_list) {
        this.attach_info = "";
        this.type_page = 0;
        this.type_list = null;
        this.type_count = null;
        this.isrefresh = 0;
        this.attach_info = attach_info;
        this.type_page = type_page;
        this.type_list = type_list;
    }
    
    public stWSGetRecommendPersonReq(final String attach_info, final int type_page, final ArrayList<Integer> type_list, final Map<Integer, Integer> type_count) {
        this.attach_info = "";
        this.type_page = 0;
        this.type_list = null;
        this.type_count = null;
        this.isrefresh = 0;
        this.attach_info = attach_info;
        this.type_page = type_page;
        this.type_list = type_list;
        this.type_count = type_count;
    }
    
    /**
     * Resets all five fields to defaults, then overwrites them in tag order; type_list and
     * type_count are kept by reference, not copied.
     */
    public stWSGetRecommendPersonReq(final String attach_info, final int type_page, final ArrayList<Integer> type_list, final Map<Integer, Integer> type_count, final int isrefresh) {
        this.attach_info = "";
        this.type_page = 0;
        this.type_list = null;
        this.type_count = null;
        this.isrefresh = 0;
        this.attach_info = attach_info;
        this.type_page = type_page;
        this.type_list = type_list;
        this.type_count = type_count;
        this.isrefresh = isrefresh;
    }
    
    /**
     * With type_list null and type_count set, the output holds tags 0, 1, 3 and 4, and the
     * receiver sees tag 2 as absent.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 0);
        }
        jceOutputStream.write(this.type_page, 1);
        if (this.type_list != null) {
            jceOutputStream.write(this.type_list, 2);
        }
        if (this.type_count != null) {
            jceOutputStream.write(this.type_count, 3);
        }
        jceOutputStream.write(this.isrefresh, 4);
    }
    
    /**
     * All tags are optional; type_page and isrefresh fall back to their values before the call, so
     * on a reused object a missing tag leaves the earlier number in place.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.attach_info = jceInputStream.readString(0, false);
        this.type_page = jceInputStream.read(this.type_page, 1, false);
        this.type_list = (ArrayList<Integer>)jceInputStream.read(stWSGetRecommendPersonReq.cache_type_list, 2, false);
        this.type_count = (Map<Integer, Integer>)jceInputStream.read(stWSGetRecommendPersonReq.cache_type_count, 3, false);
        this.isrefresh = jceInputStream.read(this.isrefresh, 4, false);
    }
}
