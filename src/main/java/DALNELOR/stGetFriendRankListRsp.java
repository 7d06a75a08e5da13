/*
 * A response holding a cursor and a list of stMetaFriendRankItem entries, written under tags 0 and
 * 1 and read back with both tags required. cache_rank_list is built once at class load with one
 * default item and tells the reader the element type for tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFriendRankListRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public java.util.ArrayList<CALNEBEX.stMetaFriendRankItem> rank_list = null;

    public stGetFriendRankListRsp() {
    }

    public stGetFriendRankListRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetFriendRankListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaFriendRankItem> rank_list) {
        this.attach_info = attach_info;
        this.rank_list = rank_list;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        // Both fields are written unconditionally, in step with readFrom, which requires both
        // tags.
        _os.write(this.rank_list, 1);
    }

    static java.util.ArrayList<CALNEBEX.stMetaFriendRankItem> cache_rank_list = new java.util.ArrayList<CALNEBEX.stMetaFriendRankItem>();

    static {
        CALNEBEX.stMetaFriendRankItem item = new CALNEBEX.stMetaFriendRankItem();
        cache_rank_list.add(item);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, true);

        this.rank_list = (java.util.ArrayList<CALNEBEX.stMetaFriendRankItem>) _is.read(cache_rank_list, 1, true);
    }
}
