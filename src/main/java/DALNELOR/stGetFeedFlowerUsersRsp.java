/*
 * A response holding a cursor, a list of stGiftInfo and a completion flag under tags 0 to 2,
 * written and read in the same order. Only attach_info is required on read. cache_flowerUsers is
 * filled at class load with one default stGiftInfo so the reader knows which element type to build
 * for tag 1.
 */
package DALNELOR;

import CALNEBEX.stGiftInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFeedFlowerUsersRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public java.util.ArrayList<stGiftInfo> flowerUsers = null;

    /**
     * Defaults to true, and readFrom passes the current value for tag 2, so a stream that omits
     * the tag leaves a new object's flag true.
     */
    public boolean is_finished = true;

    public stGetFeedFlowerUsersRsp() {
    }

    public stGetFeedFlowerUsersRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetFeedFlowerUsersRsp(String attach_info, java.util.ArrayList<stGiftInfo> flowerUsers) {
        this.attach_info = attach_info;
        this.flowerUsers = flowerUsers;
    }

    public stGetFeedFlowerUsersRsp(String attach_info, java.util.ArrayList<stGiftInfo> flowerUsers, boolean is_finished) {
        this.attach_info = attach_info;
        this.flowerUsers = flowerUsers;
        this.is_finished = is_finished;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        // The list is written only when non-null, so tag 1 may be missing, and readFrom treats it
        // as optional.
        if (null != this.flowerUsers) {
            _os.write(this.flowerUsers, 1);
        }
        _os.write(this.is_finished, 2);
    }

    static java.util.ArrayList<stGiftInfo> cache_flowerUsers = new java.util.ArrayList<stGiftInfo>();

    static {
        stGiftInfo info = new stGiftInfo();
        cache_flowerUsers.add(info);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, true);

        this.flowerUsers = (java.util.ArrayList<stGiftInfo>) _is.read(cache_flowerUsers, 1, false);

        this.is_finished = _is.read(this.is_finished, 2, false);
    }
}
