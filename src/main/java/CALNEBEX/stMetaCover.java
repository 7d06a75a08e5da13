package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Cover of a video: cover_time is the frame time, in seconds.
 */
public final class stMetaCover extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public float cover_time = 0;

    public stMetaCover()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(cover_time, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        cover_time = _is.read(cover_time, 0, false);
    }
}
