/*
 * Response with a byte flag at tag 0 and a long value at tag 1, both optional on read and always
 * written in JCE form.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetUndealCountRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public byte reddot = 0;
    public long newRefreshTime = 0L;

    public stGetUndealCountRsp() {}

    public stGetUndealCountRsp(byte reddot)
    {
        this.reddot = reddot;
    }

    public stGetUndealCountRsp(byte reddot, long newRefreshTime)
    {
        this.reddot = reddot;
        this.newRefreshTime = newRefreshTime;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // The current values serve as fallbacks, so a missing tag keeps 0 on a fresh object
        // instead of failing.
        this.reddot = stream.read(this.reddot, 0, false);
        this.newRefreshTime = stream.read(this.newRefreshTime, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.reddot, 0);
        stream.write(this.newRefreshTime, 1);
    }
}
