/*
 * Encodes the request header as a JCE struct with seven fields under tags 0 to 6; the two ints are
 * always written, while the strings and the nested stAuth are skipped when null. readFrom reads
 * the same tags in order and builds authInfo from the stAuth prototype.
 */
package NS_KING_PUBLIC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Header put under "stReqHeader" in every request packet; filled by RequestHeaderBuilder.
 */
public final class stReqHeader extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int iChid = 0;
    public String strQua = "";
    public String person_id = "";
    public String platform = "";
    public int appversion = 0;
    public String h265key = "";
    /**
     * Null by default, so a header with no login set carries no tag 6 at all.
     */
    public stAuth authInfo = null;

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static stAuth cache_authInfo = new stAuth();

    public stReqHeader()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iChid, 0);
        if (null != strQua) {
            _os.write(strQua, 1);
        }
        if (null != person_id) {
            _os.write(person_id, 2);
        }
        if (null != platform) {
            _os.write(platform, 3);
        }
        _os.write(appversion, 4);
        if (null != h265key) {
            _os.write(h265key, 5);
        }
        if (null != authInfo) {
            _os.write(authInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        iChid = _is.read(iChid, 0, false);
        strQua = _is.readString(1, false);
        person_id = _is.readString(2, false);
        platform = _is.readString(3, false);
        appversion = _is.read(appversion, 4, false);
        h265key = _is.readString(5, false);
        // The cast is needed because the reader hands back the prototype's type as a plain struct.
        authInfo = (stAuth) _is.read(cache_authInfo, 6, false);
    }
}
