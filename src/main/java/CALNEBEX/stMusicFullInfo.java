/*
 * Encodes a song's strings, duration, nested stLyricInfo and singer under JCE tags 0 to 6; the
 * nested struct is written through its own writeTo and read back with the help of a static
 * prototype.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A song of the music library, keyed by id; duration in milliseconds.
 */
public final class stMusicFullInfo extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String id = "";
    public String name = "";
    public String thumbUrl = "";
    public String playUrl = "";
    public int duration = 0;
    /**
     * Starts null, so a new object omits tag 5 until a stLyricInfo is assigned.
     */
    public stLyricInfo lyricInfo = null;
    public String singer = "";

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static stLyricInfo cache_lyricInfo = new stLyricInfo();

    public stMusicFullInfo()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != thumbUrl) {
            _os.write(thumbUrl, 2);
        }
        if (null != playUrl) {
            _os.write(playUrl, 3);
        }
        // duration is always sent, 0 included.
        _os.write(duration, 4);
        if (null != lyricInfo) {
            _os.write(lyricInfo, 5);
        }
        if (null != singer) {
            _os.write(singer, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        id = _is.readString(0, false);
        name = _is.readString(1, false);
        thumbUrl = _is.readString(2, false);
        playUrl = _is.readString(3, false);
        duration = _is.read(duration, 4, false);
        // The cast holds because the read builds its result from cache_lyricInfo, a stLyricInfo;
        // tag 6 is read after it, matching the write order.
        lyricInfo = (stLyricInfo) _is.read(cache_lyricInfo, 5, false);
        singer = _is.readString(6, false);
    }
}
