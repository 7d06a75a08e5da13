/*
 * Encodes the upload environment as a JCE struct: qua under tag 0, net and operators under tags 1
 * and 2, and deviceInfo under tag 3.
 */
package SLICE_UPLOAD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Client environment sent with an upload: version string, network type, carrier and device.
 */
public final class stEnvironment extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String qua = "";
    public int net = 0;
    public int operators = 0;
    public String deviceInfo = "";

    public stEnvironment()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The two strings are left out when null, while net and operators are always written, so a
        // 0 still goes out as a value.
        if (null != qua) {
            _os.write(qua, 0);
        }
        _os.write(net, 1);
        _os.write(operators, 2);
        if (null != deviceInfo) {
            _os.write(deviceInfo, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        qua = _is.readString(0, false);
        net = _is.read(net, 1, false);
        operators = _is.read(operators, 2, false);
        deviceInfo = _is.readString(3, false);
    }
}
