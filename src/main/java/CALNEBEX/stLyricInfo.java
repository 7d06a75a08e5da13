/*
 * Carries two optional strings through JCE encoding, with writeTo and readFrom agreeing on tags 0
 * and 1.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The lyric of a song and the format it is written in.
 */
public final class stLyricInfo extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String lyric = "";
    public String lyricFormat = "";

    public stLyricInfo()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null string is skipped rather than written, so tag 0 is then absent from the output;
        // the "" default is written.
        if (null != lyric) {
            _os.write(lyric, 0);
        }
        if (null != lyricFormat) {
            _os.write(lyricFormat, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        lyric = _is.readString(0, false);
        lyricFormat = _is.readString(1, false);
    }
}
