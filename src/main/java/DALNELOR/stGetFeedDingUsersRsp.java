/*
 * A response holding a cursor, a list of stMetaPerson and a completion flag, written and read
 * under tags 0 to 2 in the same order. Only attach_info is required when reading, and dingUsers
 * and is_finished are optional. The static cache_dingUsers holds one default stMetaPerson that
 * gives the reader the element type for tag 1, and it is shared by all instances.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFeedDingUsersRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public java.util.ArrayList<CALNEBEX.stMetaPerson> dingUsers = null;

    /**
     * Defaults to true and is also passed to readFrom as the value to keep, so on a new object a
     * stream without tag 2 leaves it true.
     */
    public boolean is_finished = true;

    public stGetFeedDingUsersRsp() {
    }

    public stGetFeedDingUsersRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetFeedDingUsersRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaPerson> dingUsers) {
        this.attach_info = attach_info;
        this.dingUsers = dingUsers;
    }

    public stGetFeedDingUsersRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaPerson> dingUsers, boolean is_finished) {
        this.attach_info = attach_info;
        this.dingUsers = dingUsers;
        this.is_finished = is_finished;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.attach_info, 0);
        // A null list is skipped and tag 1 is absent from the stream, which readFrom allows by
        // reading that tag as optional.
        if (null != this.dingUsers) {
            _os.write(this.dingUsers, 1);
        }
        _os.write(this.is_finished, 2);
    }

    static java.util.ArrayList<CALNEBEX.stMetaPerson> cache_dingUsers = new java.util.ArrayList<CALNEBEX.stMetaPerson>();

    static {
        CALNEBEX.stMetaPerson person = new CALNEBEX.stMetaPerson();
        cache_dingUsers.add(person);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, true);

        this.dingUsers = (java.util.ArrayList<CALNEBEX.stMetaPerson>) _is.read(cache_dingUsers, 1, false);

        this.is_finished = _is.read(this.is_finished, 2, false);
    }
}
