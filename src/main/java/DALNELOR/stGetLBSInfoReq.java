/*
 * A request holding an optional stMetaGPSInfo under tag 0 and an int under tag 1, written and read
 * in that order with both tags optional. cache_gps is a shared default instance that tells the
 * reader what struct type to build for tag 0.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetLBSInfoReq extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public CALNEBEX.stMetaGPSInfo gps = null;

    /**
     * Always written under tag 1, even when it is 0; the current value is what readFrom keeps if
     * the tag is missing.
     */
    public int adaptType = 0;

    public stGetLBSInfoReq() {
    }

    public stGetLBSInfoReq(CALNEBEX.stMetaGPSInfo gps) {
        this.gps = gps;
    }

    public stGetLBSInfoReq(CALNEBEX.stMetaGPSInfo gps, int adaptType) {
        this.gps = gps;
        this.adaptType = adaptType;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.gps) {
            _os.write(this.gps, 0);
        }
        _os.write(this.adaptType, 1);
    }

    static CALNEBEX.stMetaGPSInfo cache_gps = new CALNEBEX.stMetaGPSInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is optional, in step with writeTo, which leaves it out when gps is null.
        this.gps = (CALNEBEX.stMetaGPSInfo) _is.read(cache_gps, 0, false);

        this.adaptType = _is.read(this.adaptType, 1, false);
    }
}
