/*
 * Carries a destination string at JCE tag 0, an int num at tag 1 and a byte type at tag 2. writeTo
 * drops the destination when it is null but always writes num and type, so a no-argument object
 * emits tag 0 as an empty string plus 0 for both numbers. readFrom reads all three tags as
 * optional.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWSNetFashionSendFlowerReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String dest = "";
    public int num = 0;
    public byte type = 0;

    public stWSNetFashionSendFlowerReq() {
    }

    public stWSNetFashionSendFlowerReq(String dest) {
        this.dest = dest;
    }

    public stWSNetFashionSendFlowerReq(String dest, int num) {
        this.dest = dest;
        this.num = num;
    }

    public stWSNetFashionSendFlowerReq(String dest, int num, byte type) {
        this.dest = dest;
        this.num = num;
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.dest) {
            _os.write(this.dest, 0);
        }
        _os.write(this.num, 1);
        _os.write(this.type, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.dest = _is.readString(0, false);
        this.num = _is.read(this.num, 1, false);
        this.type = _is.read(this.type, 2, false);
    }

}
