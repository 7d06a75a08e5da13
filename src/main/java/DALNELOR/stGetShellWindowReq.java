/*
 * Request carrying one optional attach_info string at JCE tag 0, which writeTo omits when null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetShellWindowReq
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";

    public stGetShellWindowReq() {}

    public stGetShellWindowReq(String attach_info)
    {
        this.attach_info = attach_info;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // A missing tag 0 makes readString return null, replacing the empty-string default.
        this.attach_info = stream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.attach_info != null) {
            stream.write(this.attach_info, 0);
        }
    }
}
