/*
 * Encodes and decodes a category tree request as a JCE struct: writeTo puts modifyId under tag 0
 * and attach_info under tag 1, and readFrom reads the same tags back.
 */
package DALNELOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request for the category tree under modifyId, paged by attach_info.
 */
public final class stGetCategoryTreeReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int modifyId = 0;
    public String attach_info = "";

    public stGetCategoryTreeReq()
    {
    }

    public stGetCategoryTreeReq(int modifyId)
    {
        this.modifyId = modifyId;
    }

    public stGetCategoryTreeReq(int modifyId, String attach_info)
    {
        this.modifyId = modifyId;
        this.attach_info = attach_info;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(modifyId, 0);
        // A null attach_info is left out of the stream instead of being written, so the page
        // marker is simply absent.
        if (null != attach_info) {
            _os.write(attach_info, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        modifyId = _is.read(modifyId, 0, false);
        attach_info = _is.readString(1, false);
    }
}
