/*
 * Request with an optional string attach_info at tag 0 and three ints, iPage, iNum and iNeedAll,
 * at tags 1 to 3. Each constructor fills a growing prefix of these fields and leaves the rest at
 * their defaults. writeTo emits all three ints on every call, so a receiver sees tags 1 to 3 even
 * when they are zero.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSGetCollectMusicListReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";
    public int iPage = 0;
    public int iNum = 0;
    public int iNeedAll = 0;

    public stWSGetCollectMusicListReq() {

    }

    public stWSGetCollectMusicListReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stWSGetCollectMusicListReq(String attach_info, int iPage) {
        this.attach_info = attach_info;
        this.iPage = iPage;
    }

    public stWSGetCollectMusicListReq(String attach_info, int iPage, int iNum) {
        this.attach_info = attach_info;
        this.iPage = iPage;
        this.iNum = iNum;
    }

    /**
     * For example, ("a", 2, 20, 1) writes tags 0 to 3 as "a", 2, 20, 1, whereas ("a", 2) writes
     * "a", 2, 0, 0.
     */
    public stWSGetCollectMusicListReq(String attach_info, int iPage, int iNum, int iNeedAll) {
        this.attach_info = attach_info;
        this.iPage = iPage;
        this.iNum = iNum;
        this.iNeedAll = iNeedAll;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.iPage, 1);
        _os.write(this.iNum, 2);
        _os.write(this.iNeedAll, 3);
    }

    /**
     * Each int read passes the current value as its fallback, so missing tags keep the constructor
     * or default values.
     */
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);
        this.iPage = _is.read(this.iPage, 1, false);
        this.iNum = _is.read(this.iNum, 2, false);
        this.iNeedAll = _is.read(this.iNeedAll, 3, false);
    }

}
