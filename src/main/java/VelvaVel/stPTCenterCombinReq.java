/*
 * Wraps a single stVersions value as a JCE struct, writing it under tag 0 and reading it back as a
 * required tag 0 through a shared sample instance that tells the reader which struct type to
 * build.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPTCenterCombinReq extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public stVersions versions = null;

    public stPTCenterCombinReq()
    {
    }

    public stPTCenterCombinReq(stVersions versions)
    {
        this.versions = versions;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(versions, 0);
    }

    // Sample value that tells the JCE reader the struct type to decode.
    static stVersions versionsCache = new stVersions();

    @Override
    public void readFrom(JceInputStream _is)
    {
        versions = (stVersions) _is.read(versionsCache, 0, true);
    }
}
