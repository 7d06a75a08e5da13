/*
 * Encodes a gift request as a person id string at JCE tag 0 and an int obtain type at tag 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stFlowerGiftObtainReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    @Nullable
    public String personid = "";
    public int obtainType = 0;

    public stFlowerGiftObtainReq() {
    }

    public stFlowerGiftObtainReq(String personid) {
        this.personid = personid;
    }

    public stFlowerGiftObtainReq(String personid, int obtainType) {
        this.personid = personid;
        this.obtainType = obtainType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The id is written only when non-null, while the type is always written. Both tags are
        // optional on read, and obtainType keeps its current value if tag 1 is absent.
        if (this.personid != null) {
            jceOutputStream.write(this.personid, 0);
        }
        jceOutputStream.write(this.obtainType, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.personid = jceInputStream.readString(0, false);
        this.obtainType = jceInputStream.read(this.obtainType, 1, false);
    }
}
