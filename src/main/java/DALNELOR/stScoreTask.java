package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct nested in stWSGetPersonalPageRsp.
 * No code reads or sets a field of it, so it carries none and encodes as an empty struct.
 */
public final class stScoreTask extends JceStruct
{
    private static final long serialVersionUID = 0L;

    public stScoreTask()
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
