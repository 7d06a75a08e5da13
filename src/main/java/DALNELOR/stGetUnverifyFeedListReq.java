/*
 * Request with an optional attach_info string and two byte flags at JCE tags 0, 1 and 2; writeTo
 * skips the string only when it is null and always writes both bytes.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetUnverifyFeedListReq
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    public byte isrefresh = 0;
    public byte isfirst = 0;

    public stGetUnverifyFeedListReq() {}

    public stGetUnverifyFeedListReq(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetUnverifyFeedListReq(String attach_info, byte isrefresh)
    {
        this.attach_info = attach_info;
        this.isrefresh = isrefresh;
    }

    public stGetUnverifyFeedListReq(String attach_info, byte isrefresh, byte isfirst)
    {
        this.attach_info = attach_info;
        this.isrefresh = isrefresh;
        this.isfirst = isfirst;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // A missing tag 0 gives null from readString, while missing byte tags keep their current
        // values (0 on a fresh object).
        this.attach_info = stream.readString(0, false);
        this.isrefresh = stream.read(this.isrefresh, 1, false);
        this.isfirst = stream.read(this.isfirst, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.attach_info != null) {
            stream.write(this.attach_info, 0);
        }
        // The bytes are written even when 0, so the output always contains tags 1 and 2.
        stream.write(this.isrefresh, 1);
        stream.write(this.isfirst, 2);
    }
}
