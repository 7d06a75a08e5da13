package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct nested in DALNELOR.stGetPoiMaskListRsp.
 * No code reads or sets a field of it, so it carries none and encodes as an empty struct.
 */
public final class stMetaPoiInfo extends JceStruct
{
    private static final long serialVersionUID = 0L;

    public stMetaPoiInfo()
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
