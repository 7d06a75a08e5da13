/*
 * Response pairing an attach_info string with a list of feed structs and a share-info struct,
 * serialized as JCE tags 0, 1 and 2. writeTo leaves out any field that is null. readFrom reads all
 * three as optional tags and uses the static templates to decode the nested types.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSActTogetherStarPolyRsp extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stMetaFeed> feedList = null;
    @Nullable
    public stShareInfo share_info = null;

    public stWSActTogetherStarPolyRsp() {
    }

    public stWSActTogetherStarPolyRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSActTogetherStarPolyRsp(String attach_info, ArrayList<stMetaFeed> feedList) {
        this.attach_info = attach_info;
        this.feedList = feedList;
    }

    public stWSActTogetherStarPolyRsp(String attach_info, ArrayList<stMetaFeed> feedList,
                                      stShareInfo share_info) {
        this.attach_info = attach_info;
        this.feedList = feedList;
        this.share_info = share_info;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        if (null != this.feedList) {
            _os.write(this.feedList, 1);
        }
        if (null != this.share_info) {
            _os.write(this.share_info, 2);
        }
    }

    /**
     * Templates for readFrom: the one-element list tells the reader to decode stMetaFeed elements,
     * and the bare stShareInfo instance is the prototype for tag 2. Both are static and shared
     * across every read.
     */
    static ArrayList<stMetaFeed> cache_feedList;
    static stShareInfo cache_share_info;

    static {
        cache_feedList = new ArrayList<>();
        stMetaFeed value = new stMetaFeed();
        cache_feedList.add(value);
        cache_share_info = new stShareInfo();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.feedList = (ArrayList<stMetaFeed>) _is.read(cache_feedList, 1, false);
        // Both casts are unchecked and rely on the templates matching the declared field types. A
        // template of another type would fail only here, at run time.
        this.share_info = (stShareInfo) _is.read(cache_share_info, 2, false);
    }
}
