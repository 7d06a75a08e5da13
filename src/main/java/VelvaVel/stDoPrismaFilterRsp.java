/*
 * Response wrapping the filtered image bytes as a single required JCE tag 0; the static one-byte
 * array is the decoder's default for that tag.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDoPrismaFilterRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;

    static byte[] cache_photoData = new byte[1];
    /**
     * 滤镜处理后的图片内容
     */
    @Nullable
    public byte[] photoData = null;

    public stDoPrismaFilterRsp()
    {
    }

    public stDoPrismaFilterRsp(byte[] photoData)
    {
        this.photoData = photoData;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.photoData, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Decoding fails if tag 0 is absent, since the field is marked required.
        this.photoData = _is.read(cache_photoData, 0, true);
    }

    static
    {
        cache_photoData[0] = 0;
    }
}
