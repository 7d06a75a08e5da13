/*
 * Request with two int fields under JCE tags 0 and 1, both optional on decode, so readFrom keeps
 * the existing value for any tag that is absent.
 */
package VelvaVel;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetMusicCategoryTreeReq extends JceStruct
{
    private static final long serialVersionUID = 0L;

    public int nothing = 0;
    public int musicCategoryType = 0;

    public stGetMusicCategoryTreeReq()
    {
    }

    public stGetMusicCategoryTreeReq(int nothing)
    {
        this.nothing = nothing;
    }

    public stGetMusicCategoryTreeReq(int nothing, int musicCategoryType)
    {
        this.nothing = nothing;
        this.musicCategoryType = musicCategoryType;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.nothing, 0);
        _os.write(this.musicCategoryType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // For a fresh instance, an encoding without these tags decodes to nothing = 0 and
        // musicCategoryType = 0, because each call returns the passed-in value when its tag is
        // missing.
        this.nothing = _is.read(this.nothing, 0, false);
        this.musicCategoryType = _is.read(this.musicCategoryType, 1, false);
    }
}
