/*
 * Request pairing an attachInfo string with a category id, encoded as JCE tags 0 and 1. Both tags
 * are required when decoding and writeTo always emits both, so the two methods agree on sending
 * the pair together.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMusicMaterialsReq extends JceStruct
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public String attachInfo = "";
    @Nullable
    public String categoryId = "";

    public stGetMusicMaterialsReq()
    {
    }

    public stGetMusicMaterialsReq(String attachInfo)
    {
        this.attachInfo = attachInfo;
    }

    public stGetMusicMaterialsReq(String attachInfo, String categoryId)
    {
        this.attachInfo = attachInfo;
        this.categoryId = categoryId;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.attachInfo, 0);
        _os.write(this.categoryId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The read order follows the tag numbers used in writeTo, and a missing tag in either
        // position fails the read.
        this.attachInfo = _is.readString(0, true);
        this.categoryId = _is.readString(1, true);
    }
}
