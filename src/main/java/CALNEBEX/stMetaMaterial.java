/*
 * Round-trips a material's four strings through JCE under tags 0 to 3; readFrom and writeTo must
 * keep the same tag for each field.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A downloadable material (music or effect): packageUrl gives its file.
 */
public final class stMetaMaterial extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String id = "";
    public String name = "";
    public String thumbUrl = "";
    public String packageUrl = "";

    public stMetaMaterial()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Any null string is omitted, so a material with only id and packageUrl non-null and the
        // rest set to null encodes tags 0 and 3 alone.
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != thumbUrl) {
            _os.write(thumbUrl, 2);
        }
        if (null != packageUrl) {
            _os.write(packageUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        id = _is.readString(0, false);
        name = _is.readString(1, false);
        thumbUrl = _is.readString(2, false);
        packageUrl = _is.readString(3, false);
    }
}
