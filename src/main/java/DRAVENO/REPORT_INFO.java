package DRAVENO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One entry of stClientReportReq.multi_info. No code reads or sets a field of it, so it carries none.
 */
public final class REPORT_INFO extends JceStruct
{
    private static final long serialVersionUID = 0L;

    public REPORT_INFO()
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
