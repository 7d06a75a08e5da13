/*
 * Packs the client's app id, platform and eight descriptive strings into a JCE struct under tags 0
 * to 9, and unpacks them from the same tags.
 */
package CommonClientInterface;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Client description in the material service header (stReqHeader.reqComm).
 */
public final class stReqComm extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int iAppId = 0;
    public int iPlat = 0;
    public String sAppVersion = "";
    public String sDeviceName = "";
    public String sOSVersion = "";
    public String sDeviceID = "";
    public String sChid = "";
    public String language = "";
    public String country = "";
    public String sUid = "";

    public stReqComm()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The two ints are written first and unconditionally; the eight strings follow in tag
        // order, each one skipped when it is null.
        _os.write(iAppId, 0);
        _os.write(iPlat, 1);
        // The "" defaults are not null, so an object with only iAppId set still writes all ten
        // tags; setting sUid to null drops only tag 9.
        if (null != sAppVersion) {
            _os.write(sAppVersion, 2);
        }
        if (null != sDeviceName) {
            _os.write(sDeviceName, 3);
        }
        if (null != sOSVersion) {
            _os.write(sOSVersion, 4);
        }
        if (null != sDeviceID) {
            _os.write(sDeviceID, 5);
        }
        if (null != sChid) {
            _os.write(sChid, 6);
        }
        if (null != language) {
            _os.write(language, 7);
        }
        if (null != country) {
            _os.write(country, 8);
        }
        if (null != sUid) {
            _os.write(sUid, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read is optional; an absent int tag keeps the current value passed in, so iAppId
        // stays 0 on a fresh object.
        iAppId = _is.read(iAppId, 0, false);
        iPlat = _is.read(iPlat, 1, false);
        sAppVersion = _is.readString(2, false);
        sDeviceName = _is.readString(3, false);
        sOSVersion = _is.readString(4, false);
        sDeviceID = _is.readString(5, false);
        sChid = _is.readString(6, false);
        language = _is.readString(7, false);
        country = _is.readString(8, false);
        sUid = _is.readString(9, false);
    }
}
