package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request carrying a latitude, longitude and client IP string under required JCE tags 0, 1 and 2.
 */
public final class stGetWatermarkDictReq extends JceStruct
{
    private static final long serialVersionUID = 0L;

    /**
     * Defaults to 900.0, outside the valid latitude range of -90 to 90 (and for fLon outside -180
     * to 180), whenever a constructor does not supply it.
     */
    public double fLat = 900.0D;

    public double fLon = 900.0D;
    @Nullable
    public String clientIP = "";

    public stGetWatermarkDictReq()
    {
    }

    public stGetWatermarkDictReq(double fLat)
    {
        this.fLat = fLat;
    }

    public stGetWatermarkDictReq(double fLat, double fLon)
    {
        this.fLat = fLat;
        this.fLon = fLon;
    }

    public stGetWatermarkDictReq(double fLat, double fLon, String clientIP)
    {
        this.fLat = fLat;
        this.fLon = fLon;
        this.clientIP = clientIP;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.fLat, 0);
        _os.write(this.fLon, 1);
        _os.write(this.clientIP, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Doubles are read with their current values as defaults, but the true flag means an
        // absent tag fails instead of falling back.
        this.fLat = _is.read(this.fLat, 0, true);
        this.fLon = _is.read(this.fLon, 1, true);
        this.clientIP = _is.readString(2, true);
    }
}
