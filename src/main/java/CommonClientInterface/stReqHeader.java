package CommonClientInterface;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header of a material service request, under "stReqHeader"; built by JceUtils.buildHeader.
 */
public final class stReqHeader extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public stReqComm reqComm = null;
    public String sApply = "";
    public String sCmd = "";

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static stReqComm cache_reqComm = new stReqComm();

    public stReqHeader()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != reqComm) {
            _os.write(reqComm, 0);
        }
        if (null != sApply) {
            _os.write(sApply, 1);
        }
        if (null != sCmd) {
            _os.write(sCmd, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        reqComm = (stReqComm) _is.read(cache_reqComm, 0, false);
        sApply = _is.readString(1, false);
        sCmd = _is.readString(2, false);
    }
}
