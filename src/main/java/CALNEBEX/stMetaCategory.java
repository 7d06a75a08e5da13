/*
 * Encodes a category's id, name and timestamp under JCE tags 0 to 2, and decodes them from the
 * same tags.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A material category; timestamp is the time of its last change.
 */
public final class stMetaCategory extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String id = "";
    public String name = "";
    public int timestamp = 0;

    public stMetaCategory()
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
        // The int is written even when it is 0, unlike the strings, which are dropped when null.
        _os.write(timestamp, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        id = _is.readString(0, false);
        name = _is.readString(1, false);
        // Passing the current value in lets an absent tag leave timestamp unchanged.
        timestamp = _is.read(timestamp, 2, false);
    }
}
