/*
 * Holds an image URL and its pixel size, settable at construction and coded under JCE tags 0 to 2.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An uploaded image, such as a cover.
 */
public final class stMetaUgcImage extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String url = "";
    public int width = 0;
    public int height = 0;

    public stMetaUgcImage()
    {
    }

    /**
     * Stores the arguments as given, with no checks; a null url makes writeTo skip tag 0.
     */
    public stMetaUgcImage(String url, int width, int height)
    {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != url) {
            _os.write(url, 0);
        }
        // Width and height go out unconditionally, 0 included.
        _os.write(width, 1);
        _os.write(height, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        url = _is.readString(0, false);
        width = _is.read(width, 1, false);
        height = _is.read(height, 2, false);
    }
}
