/*
 * Holds one banner record and converts it to and from the JCE tagged binary format. writeTo emits
 * the fields under tags 0 to 5, and readFrom expects the same tags back. The constructors fill
 * only a leading run of fields in tag order and leave the rest at their defaults. Tags 0 to 4 are
 * required when decoding, while tag 5 (language) is optional: writeTo omits it when null and
 * readFrom accepts its absence.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * banner 结构
 */
public final class stBanner extends JceStruct
{
    private static final long serialVersionUID = 0L;

    public long id = 0L;
    @Nullable
    public String picUrl = "";
    public long timeFinish = 0L;
    public int mode = 0;
    @Nullable
    public String url = "";
    @Nullable
    public String language = "";

    public stBanner()
    {
    }

    public stBanner(long id)
    {
        this.id = id;
    }

    public stBanner(long id, String picUrl)
    {
        this.id = id;
        this.picUrl = picUrl;
    }

    public stBanner(long id, String picUrl, long timeFinish)
    {
        this.id = id;
        this.picUrl = picUrl;
        this.timeFinish = timeFinish;
    }

    public stBanner(long id, String picUrl, long timeFinish, int mode)
    {
        this.id = id;
        this.picUrl = picUrl;
        this.timeFinish = timeFinish;
        this.mode = mode;
    }

    public stBanner(long id, String picUrl, long timeFinish, int mode, String url)
    {
        this.id = id;
        this.picUrl = picUrl;
        this.timeFinish = timeFinish;
        this.mode = mode;
        this.url = url;
    }

    public stBanner(long id, String picUrl, long timeFinish, int mode, String url, String language)
    {
        this.id = id;
        this.picUrl = picUrl;
        this.timeFinish = timeFinish;
        this.mode = mode;
        this.url = url;
        this.language = language;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each tag number here must match the one readFrom uses; renumbering or reordering tags
        // breaks decoding of data written by the other side.
        _os.write(this.id, 0);
        _os.write(this.picUrl, 1);
        _os.write(this.timeFinish, 2);
        _os.write(this.mode, 3);
        _os.write(this.url, 4);
        if (this.language != null) {
            _os.write(this.language, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current field value is passed as the default, and the true flag makes a missing tag
        // a decode failure rather than a silent fallback.
        this.id = _is.read(this.id, 0, true);
        this.picUrl = _is.readString(1, true);
        this.timeFinish = _is.read(this.timeFinish, 2, true);
        this.mode = _is.read(this.mode, 3, true);
        this.url = _is.readString(4, true);
        this.language = _is.readString(5, false);
    }
}
