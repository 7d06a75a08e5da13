/*
 * Request with two optional strings, search_query at tag 0 and attach_info at tag 1, read and
 * written as JCE fields.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetSelfTopicListReq
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String search_query = "";
    @Nullable
    public String attach_info = "";

    public stGetSelfTopicListReq() {}

    public stGetSelfTopicListReq(String search_query)
    {
        this.search_query = search_query;
    }

    public stGetSelfTopicListReq(String search_query, String attach_info)
    {
        this.search_query = search_query;
        this.attach_info = attach_info;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // Both reads are optional, so a missing tag gives null from readString rather than the
        // empty-string defaults.
        this.search_query = stream.readString(0, false);
        this.attach_info = stream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // A null string is skipped, so that tag is simply absent from the output and the same
        // class reads it back as null.
        if (this.search_query != null) {
            stream.write(this.search_query, 0);
        }
        if (this.attach_info != null) {
            stream.write(this.attach_info, 1);
        }
    }
}
