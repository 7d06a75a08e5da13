/*
 * Carries one optional string at tag 0 through JCE encoding. writeTo omits it when null, and
 * readFrom reads it as optional, so a message with no fields still decodes.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stIsWeishiIDUsedReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
@Nullable
public String weishiid;
    public stIsWeishiIDUsedReq()
    {
        weishiid = "";
    }

    public stIsWeishiIDUsedReq(String weishiid)
    {
        this.weishiid = weishiid;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (weishiid != null)
        {
            jceoutputstream.write(weishiid, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        weishiid = jceinputstream.readString(0, false);
    }
}
