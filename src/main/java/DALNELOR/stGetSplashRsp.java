/*
 * Response with an optional attach_info string at tag 0 and an optional list of stAdInfo at tag 1
 * in JCE form. Null fields are left out when writing, and a missing string tag decodes as null.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetSplashRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stAdInfo> ad_infos = null;
    /**
     * One empty stAdInfo is added in the static block, giving the decoder the element type for tag
     * 1; the list is shared by every instance.
     */
    static ArrayList<stAdInfo> cache_ad_infos = new ArrayList();

    public stGetSplashRsp() {}

    public stGetSplashRsp(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetSplashRsp(String attach_info, ArrayList<stAdInfo> ad_infos)
    {
        this.attach_info = attach_info;
        this.ad_infos = ad_infos;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.attach_info = stream.readString(0, false);
        this.ad_infos = ((ArrayList)stream.read(cache_ad_infos, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.attach_info != null) {
            stream.write(this.attach_info, 0);
        }
        if (this.ad_infos != null) {
            stream.write(this.ad_infos, 1);
        }
    }

    static
    {
        cache_ad_infos.add(new stAdInfo());
    }
}
