/*
 * Carries a person id at JCE tag 0 and an integer flowerNum at tag 1. The id is written only when
 * non-null and the count always; readFrom reads both as optional and falls back to the current
 * flowerNum when tag 1 is missing.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNetFashionFetchFlowerReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String personid = "";
    public int flowerNum = 0;

    public stWSNetFashionFetchFlowerReq() {
    }

    public stWSNetFashionFetchFlowerReq(String personid) {
        this.personid = personid;
    }

    public stWSNetFashionFetchFlowerReq(String personid, int flowerNum) {
        this.personid = personid;
        this.flowerNum = flowerNum;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.personid) {
            _os.write(this.personid, 0);
        }
        _os.write(this.flowerNum, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.personid = _is.readString(0, false);
        this.flowerNum = _is.read(this.flowerNum, 1, false);
    }

}
