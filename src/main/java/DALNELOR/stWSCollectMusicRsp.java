package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply to WSCollectMusic. No code reads a field of it, so it carries none.
 */
public final class stWSCollectMusicRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;

    public stWSCollectMusicRsp()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    }
}
