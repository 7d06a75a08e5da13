/*
 * Response with attach_info and a list of stMetaUgcVideo at JCE tags 0 and 1, both required on
 * read and both always written.
 */
package DALNELOR;

import CALNEBEX.stMetaUgcVideo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetUgcVideosRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stMetaUgcVideo> ugc_videos = null;
    /**
     * Given one empty stMetaUgcVideo at class load, so the decoder knows what to build for each
     * item of tag 1.
     */
    static ArrayList<stMetaUgcVideo> cache_ugc_videos = new ArrayList();

    public stGetUgcVideosRsp() {}

    public stGetUgcVideosRsp(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetUgcVideosRsp(String attach_info, ArrayList<stMetaUgcVideo> ugc_videos)
    {
        this.attach_info = attach_info;
        this.ugc_videos = ugc_videos;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.attach_info = stream.readString(0, true);
        // Both tags are required, so a message missing either one fails to decode with the
        // library's exception.
        this.ugc_videos = ((ArrayList)stream.read(cache_ugc_videos, 1, true));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // Written without null checks, so both fields are expected to be non-null; the
        // one-argument constructor leaves ugc_videos null.
        stream.write(this.attach_info, 0);
        stream.write(this.ugc_videos, 1);
    }

    static
    {
        cache_ugc_videos.add(new stMetaUgcVideo());
    }
}
