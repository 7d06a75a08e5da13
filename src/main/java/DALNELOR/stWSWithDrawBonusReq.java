/*
 * Request holding a person id, an integer amount and two more strings, converted to and from JCE
 * tags 0 to 3 in the same order as the longest constructor's parameters. Each constructor fills a
 * longer prefix of that order and leaves the remaining fields at their initial values.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSWithDrawBonusReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String identity_id = "";
    public int money = 0;
    @Nullable
    public String person_id = "";
    @Nullable
    public String real_name = "";

    public stWSWithDrawBonusReq() {
    }

    public stWSWithDrawBonusReq(String person_id) {
        this.person_id = person_id;
    }

    public stWSWithDrawBonusReq(String person_id, int money) {
        this.person_id = person_id;
        this.money = money;
    }

    public stWSWithDrawBonusReq(String person_id, int money, String real_name) {
        this.person_id = person_id;
        this.money = money;
        this.real_name = real_name;
    }

    public stWSWithDrawBonusReq(String person_id, int money, String real_name, String identity_id) {
        this.person_id = person_id;
        this.money = money;
        this.real_name = real_name;
        this.identity_id = identity_id;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.person_id != null) {
            jceOutputStream.write(this.person_id, 0);
        }
        // money is a primitive, so it is written on every call, including when it is 0, unlike the
        // string fields, which are left out when null.
        jceOutputStream.write(this.money, 1);
        if (this.real_name != null) {
            jceOutputStream.write(this.real_name, 2);
        }
        if (this.identity_id != null) {
            jceOutputStream.write(this.identity_id, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.person_id = jceInputStream.readString(0, false);
        // The current value is passed as the fallback, so if tag 1 is missing from the input,
        // money keeps whatever it held before readFrom; for a fresh instance that is 0.
        this.money = jceInputStream.read(this.money, 1, false);
        this.real_name = jceInputStream.readString(2, false);
        this.identity_id = jceInputStream.readString(3, false);
    }
}
