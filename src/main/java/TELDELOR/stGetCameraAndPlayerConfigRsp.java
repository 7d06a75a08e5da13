/*
 * Carries the boolean isSptLongVideoRecord at JCE tag 0 and the int supportDecodeType at tag 1.
 * Both are always written and are read back with matching tags.
 */
package TELDELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetCameraAndPlayerConfigRsp extends JceStruct {
    /**
     * Defaults to true, so a fresh instance read from input that lacks tag 0 keeps true rather
     * than false. This is because readFrom passes the current value as the fallback.
     */
    public boolean isSptLongVideoRecord = true;
    public int supportDecodeType = 0;

    public stGetCameraAndPlayerConfigRsp() {
    }

    public stGetCameraAndPlayerConfigRsp(boolean isSptLongVideoRecord, int supportDecodeType) {
        this.isSptLongVideoRecord = isSptLongVideoRecord;
        this.supportDecodeType = supportDecodeType;
    }

    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.isSptLongVideoRecord, 0);
        outputStream.write(this.supportDecodeType, 1);
    }

    public void readFrom(JceInputStream inputStream) {
        this.isSptLongVideoRecord = inputStream.read(this.isSptLongVideoRecord, 0, false);
        this.supportDecodeType = inputStream.read(this.supportDecodeType, 1, false);
    }
}
