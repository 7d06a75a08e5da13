/*
 * Request holding a string and an int type as JCE tags 0 and 1; tag 0 is required when decoding,
 * tag 1 is optional, and writeTo always writes both.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetSearchHotWordsReq
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    public int type = 0;

    public stGetSearchHotWordsReq() {}

    public stGetSearchHotWordsReq(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetSearchHotWordsReq(String attach_info, int type)
    {
        this.attach_info = attach_info;
        this.type = type;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // The true flag marks tag 0 as required, so decoding fails with the library's exception
        // when the tag is missing, instead of returning null.
        this.attach_info = stream.readString(0, true);
        this.type = stream.read(this.type, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // There is no null check here, so attach_info is expected to be non-null whenever the
        // request is encoded.
        stream.write(this.attach_info, 0);
        stream.write(this.type, 1);
    }
}
