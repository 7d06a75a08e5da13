/*
 * Carries two integer totals and two lists, one of stBonusInfo and one of stBonusWithDrawRecord,
 * serialised as JCE tags 0 to 3. writeTo always writes the two totals and writes each list only
 * when non-null. readFrom reads all four tags as optional and uses the static single-element lists
 * as element-type prototypes.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetUserBonusInfoRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    /**
     * Each prototype list holds one new element so the stream can tell which struct type to decode
     * for tags 2 and 3; both lists are shared across instances.
     */
    static ArrayList<stBonusInfo> cache_bonus_list = new ArrayList<>();
    static ArrayList<stBonusWithDrawRecord> cache_withdraw_record_list = new ArrayList<>();
    static {
        stBonusInfo tmp_obj_0 = new stBonusInfo();
        cache_bonus_list.add(tmp_obj_0);
    }
    static {
        stBonusWithDrawRecord tmp_obj_1 = new stBonusWithDrawRecord();
        cache_withdraw_record_list.add(tmp_obj_1);
    }
    public int unwithdraw_total = 0;
    public int dismanted_total = 0;
    @Nullable
    public ArrayList<stBonusInfo> bonus_list = null;
    @Nullable
    public ArrayList<stBonusWithDrawRecord> withdraw_record_list = null;

    public stWSGetUserBonusInfoRsp() {
    }

    public stWSGetUserBonusInfoRsp(int unwithdraw_total) {
        this.unwithdraw_total = unwithdraw_total;
    }

    public stWSGetUserBonusInfoRsp(int unwithdraw_total, int dismanted_total) {
        this.unwithdraw_total = unwithdraw_total;
        this.dismanted_total = dismanted_total;
    }

    public stWSGetUserBonusInfoRsp(int unwithdraw_total, int dismanted_total, ArrayList<stBonusInfo> bonus_list) {
        this.unwithdraw_total = unwithdraw_total;
        this.dismanted_total = dismanted_total;
        this.bonus_list = bonus_list;
    }

    public stWSGetUserBonusInfoRsp(int unwithdraw_total, int dismanted_total, ArrayList<stBonusInfo> bonus_list, ArrayList<stBonusWithDrawRecord> withdraw_record_list) {
        this.unwithdraw_total = unwithdraw_total;
        this.dismanted_total = dismanted_total;
        this.bonus_list = bonus_list;
        this.withdraw_record_list = withdraw_record_list;
    }

    /**
     * Example: with unwithdraw_total 5, dismanted_total 0 and both lists null, the output holds
     * tag 0 = 5 and tag 1 = 0 and nothing else.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.unwithdraw_total, 0);
        _os.write(this.dismanted_total, 1);
        if (null != this.bonus_list) {
            _os.write(this.bonus_list, 2);
        }
        if (null != this.withdraw_record_list) {
            _os.write(this.withdraw_record_list, 3);
        }
    }

    /**
     * Passing the current totals as fallbacks means a missing tag 0 or 1 leaves that field as it
     * was before the call.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.unwithdraw_total = _is.read(this.unwithdraw_total, 0, false);
        this.dismanted_total = _is.read(this.dismanted_total, 1, false);
        this.bonus_list = (ArrayList<stBonusInfo>) _is.read(cache_bonus_list, 2, false);
        this.withdraw_record_list = (ArrayList<stBonusWithDrawRecord>) _is.read(cache_withdraw_record_list, 3, false);
    }

}
