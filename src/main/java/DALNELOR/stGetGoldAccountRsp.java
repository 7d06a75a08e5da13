/*
 * A response with a cursor, an int balance and a list of stGoldPriceTuple under tags 0 to 2.
 * writeTo skips the string or the list when null, and readFrom reads all three tags as optional.
 * cache_gold_price_tuples is filled once at class load with one default tuple so the reader knows
 * the list's element type.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetGoldAccountRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    /**
     * Written on every call; on read, the current value is passed in, so a missing tag 1 keeps 0
     * on a new object.
     */
    public int balance = 0;

    @Nullable
    public java.util.ArrayList<CALNEBEX.stGoldPriceTuple> gold_price_tuples = null;

    public stGetGoldAccountRsp() {
    }

    public stGetGoldAccountRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetGoldAccountRsp(String attach_info, int balance) {
        this.attach_info = attach_info;
        this.balance = balance;
    }

    public stGetGoldAccountRsp(String attach_info, int balance, java.util.ArrayList<CALNEBEX.stGoldPriceTuple> gold_price_tuples) {
        this.attach_info = attach_info;
        this.balance = balance;
        this.gold_price_tuples = gold_price_tuples;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // attach_info is skipped when null here, which is why readFrom reads tag 0 as optional
        // rather than required.
        if (null != this.attach_info) {
            _os.write(this.attach_info, 0);
        }
        _os.write(this.balance, 1);
        if (null != this.gold_price_tuples) {
            _os.write(this.gold_price_tuples, 2);
        }
    }

    static java.util.ArrayList<CALNEBEX.stGoldPriceTuple> cache_gold_price_tuples = new java.util.ArrayList<CALNEBEX.stGoldPriceTuple>();

    static {
        CALNEBEX.stGoldPriceTuple tuple = new CALNEBEX.stGoldPriceTuple();
        cache_gold_price_tuples.add(tuple);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // None of the three tags is required, so a stream may carry any subset of them.
        this.attach_info = _is.readString(0, false);

        this.balance = _is.read(this.balance, 1, false);

        this.gold_price_tuples = (java.util.ArrayList<CALNEBEX.stGoldPriceTuple>) _is.read(cache_gold_price_tuples, 2, false);
    }
}
