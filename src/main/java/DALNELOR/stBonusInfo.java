/*
 * Holds one bonus entry, made of an id string, an int price and a long time, and serializes it
 * under JCE tags 0 to 2. writeTo and readFrom use the same tag for each field.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stBonusInfo extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String bonus_id = "";
    public int bonus_price = 0;
    public long get_time = 0;

    public stBonusInfo() {
    }

    public stBonusInfo(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public stBonusInfo(String bonus_id, int bonus_price) {
        this.bonus_id = bonus_id;
        this.bonus_price = bonus_price;
    }

    public stBonusInfo(String bonus_id, int bonus_price, long get_time) {
        this.bonus_id = bonus_id;
        this.bonus_price = bonus_price;
        this.get_time = get_time;
    }


    public void writeTo(JceOutputStream jceOutputStream) {
        // bonus_id is skipped when null, so a reader sees tag 0 as absent. The two numbers are
        // always written.
        if (bonus_id != null) {
            jceOutputStream.write(this.bonus_id, 0);
        }
        jceOutputStream.write(this.bonus_price, 1);
        jceOutputStream.write(this.get_time, 2);
    }


    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are optional. The long at tag 2 is read with the long overload, matching
        // the long write.
        this.bonus_id = jceInputStream.readString(0, false);
        this.bonus_price = jceInputStream.read(this.bonus_price, 1, false);
        this.get_time = jceInputStream.read(this.get_time, 2, false);
    }
}
