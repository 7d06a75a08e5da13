/*
 * Request carrying a filter id, raw photo bytes and the photo's width and height, encoded under
 * JCE tags 0 to 3, all required when decoding. The static one-byte cache_photoData array is passed
 * to the decoder as the default for the byte-array tag.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDoPrismaFilterReq extends JceStruct
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public String filterId = "";

    /**
     * One-byte array shared across instances and handed to read as the default value for tag 1.
     */
    static byte[] cache_photoData = new byte[1];
    @Nullable
    public byte[] photoData = null;

    /**
     * Width and height travel as plain ints with no range checks here; 0 is the default.
     */
    public int width = 0;

    public int height = 0;

    public stDoPrismaFilterReq()
    {
    }

    public stDoPrismaFilterReq(String filterId)
    {
        this.filterId = filterId;
    }

    public stDoPrismaFilterReq(String filterId, byte[] photoData)
    {
        this.filterId = filterId;
        this.photoData = photoData;
    }

    public stDoPrismaFilterReq(String filterId, byte[] photoData, int width)
    {
        this.filterId = filterId;
        this.photoData = photoData;
        this.width = width;
    }

    public stDoPrismaFilterReq(String filterId, byte[] photoData, int width, int height)
    {
        this.filterId = filterId;
        this.photoData = photoData;
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.filterId, 0);
        // Tag 1 is required by readFrom, so photoData needs a value before encoding for the other
        // side to decode the request.
        _os.write(this.photoData, 1);
        _os.write(this.width, 2);
        _os.write(this.height, 3);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.filterId = _is.readString(0, true);
        this.photoData = _is.read(cache_photoData, 1, true);
        this.width = _is.read(this.width, 2, true);
        this.height = _is.read(this.height, 3, true);
    }

    static
    {
        cache_photoData[0] = 0;
    }
}
