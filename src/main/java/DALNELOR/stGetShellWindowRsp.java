/*
 * Response with an optional attach_info string at tag 0 and an optional list of stShellWindowInfo
 * at tag 1, encoded with JCE; writeTo skips either field when it is null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetShellWindowRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stShellWindowInfo> window_infos = null;
    /**
     * Holds one empty stShellWindowInfo after class load; readFrom passes it so the decoder knows
     * the item type of tag 1.
     */
    static ArrayList<stShellWindowInfo> cache_window_infos = new ArrayList();

    public stGetShellWindowRsp() {}

    public stGetShellWindowRsp(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetShellWindowRsp(String attach_info, ArrayList<stShellWindowInfo> window_infos)
    {
        this.attach_info = attach_info;
        this.window_infos = window_infos;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.attach_info = stream.readString(0, false);
        this.window_infos = ((ArrayList)stream.read(cache_window_infos, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Tags are written in ascending order, the same order readFrom reads them, and a null
        // field leaves its tag out.
        if (this.attach_info != null) {
            stream.write(this.attach_info, 0);
        }
        if (this.window_infos != null) {
            stream.write(this.window_infos, 1);
        }
    }

    static
    {
        cache_window_infos.add(new stShellWindowInfo());
    }
}
