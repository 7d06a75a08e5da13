/*
 * Encodes an ornament's id, name and type under JCE tags 0, 1 and 2, and reads them back from the
 * same tags.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A filter (type 1) or pendant (type 2) used on a video.
 */
public final class stMetaVideoOrnament extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String id = "";
    public String name = "";
    public int type = 0;

    public stMetaVideoOrnament()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != name) {
            _os.write(name, 1);
        }
        // type is always written, so the default 0, which is neither 1 nor 2, goes out as is.
        _os.write(type, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        id = _is.readString(0, false);
        name = _is.readString(1, false);
        type = _is.read(type, 2, false);
    }
}
