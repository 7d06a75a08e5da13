/*
 * Encodes a login as a JCE struct: the auth type under tag 0, then the third-party app id, user id
 * and access token under tags 1 to 3, each string skipped when null.
 */
package NS_KING_PUBLIC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Login of the user sent in stReqHeader.authInfo: iAuthType 1 for a QQ account, 3 otherwise.
 */
public final class stAuth extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int iAuthType = 0;
    public String sThrAppid = "";
    public String sUid = "";
    public String sAccessToken = "";

    public stAuth()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iAuthType, 0);
        if (null != sThrAppid) {
            _os.write(sThrAppid, 1);
        }
        if (null != sUid) {
            _os.write(sUid, 2);
        }
        if (null != sAccessToken) {
            _os.write(sAccessToken, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The tags here must match those in writeTo; the int read is given the current iAuthType
        // as its default.
        iAuthType = _is.read(iAuthType, 0, false);
        sThrAppid = _is.readString(1, false);
        sUid = _is.readString(2, false);
        sAccessToken = _is.readString(3, false);
    }
}
