/*
 * Encodes the user token as a JCE struct: type under tag 0, then appid, openid and token under
 * tags 1 to 3, and decodes it from the same tags.
 */
package WEISHI_SDK_UPLOAD_AUTH;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The user token the upload sends, serialized, as its login key.
 */
public final class WeishiSDKToken extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int type = 0;
    public String appid = "";
    public String openid = "";
    public String token = "";

    public WeishiSDKToken()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(type, 0);
        // type is always written; each string is skipped when null, so a token with no openid set
        // simply has no tag 2.
        if (null != appid) {
            _os.write(appid, 1);
        }
        if (null != openid) {
            _os.write(openid, 2);
        }
        if (null != token) {
            _os.write(token, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        type = _is.read(type, 0, false);
        appid = _is.readString(1, false);
        openid = _is.readString(2, false);
        token = _is.readString(3, false);
    }
}
