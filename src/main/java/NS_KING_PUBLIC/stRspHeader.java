package NS_KING_PUBLIC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header of every reply packet, under "stRspHeader": iRet 0 is success, else sErrmsg tells why.
 */
public final class stRspHeader extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int iRet = 0;
    public String sErrmsg = "";

    public stRspHeader()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iRet, 0);
        if (null != sErrmsg) {
            _os.write(sErrmsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        iRet = _is.read(iRet, 0, false);
        sErrmsg = _is.readString(1, false);
    }
}
