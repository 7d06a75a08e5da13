/*
 * A response with a cursor, an int wealth value and one nested stGiftList under tags 0 to 2.
 * writeTo omits the string or the struct when null, and readFrom reads every tag as optional.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetGiftListRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    /**
     * Always written, and readFrom passes the current value in for tag 1, so a missing tag leaves
     * 0 on a new object.
     */
    public int wealth = 0;

    @Nullable
    public CALNEBEX.stGiftList giftList = null;

    public stGetGiftListRsp() {
    }

    public stGetGiftListRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetGiftListRsp(String attach_info, int wealth) {
        this.attach_info = attach_info;
        this.wealth = wealth;
    }

    public stGetGiftListRsp(String attach_info, int wealth, CALNEBEX.stGiftList giftList) {
        this.attach_info = attach_info;
        this.wealth = wealth;
        this.giftList = giftList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.wealth, 1);
        if (null != this.giftList) {
            _os.write(this.giftList, 2);
        }
    }

    /**
     * A single default stGiftList serves as the prototype for tag 2 because that field is one
     * nested struct rather than a list.
     */
    static CALNEBEX.stGiftList cache_giftList = new CALNEBEX.stGiftList();

    @Override
    public void readFrom(JceInputStream _is) {
        this.attach_info = _is.readString(0, false);

        this.wealth = _is.read(this.wealth, 1, false);

        this.giftList = (CALNEBEX.stGiftList) _is.read(cache_giftList, 2, false);
    }
}
