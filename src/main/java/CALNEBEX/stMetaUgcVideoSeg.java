/*
 * Describes one uploaded video file (file id, size, the sha1 and md5 strings, play index,
 * duration, frame size and orientation) and moves it through JCE under tags 0 to 8.
 */
package CALNEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An uploaded video file: orientation 1, 3, 2, 4 for rotation 0, 90, 180, 270 and 0 when unknown.
 */
public final class stMetaUgcVideoSeg extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String file_id = "";
    public int file_size = 0;
    public String sha1 = "";
    public int play_index = 0;
    public String md5 = "";
    public int duration = 0;
    public int width = 0;
    public int height = 0;
    public int orientation = 0;

    public stMetaUgcVideoSeg()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The strings (tags 0, 2 and 4) are skipped when null, while the ints are always sent; a
        // segment with sha1 null writes tags 0, 1 and 3 to 8.
        if (null != file_id) {
            _os.write(file_id, 0);
        }
        _os.write(file_size, 1);
        if (null != sha1) {
            _os.write(sha1, 2);
        }
        _os.write(play_index, 3);
        if (null != md5) {
            _os.write(md5, 4);
        }
        _os.write(duration, 5);
        _os.write(width, 6);
        _os.write(height, 7);
        _os.write(orientation, 8);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Every field is read as optional, so a stream lacking tag 8 leaves orientation at its
        // prior value, which is 0 on a new object.
        file_id = _is.readString(0, false);
        file_size = _is.read(file_size, 1, false);
        sha1 = _is.readString(2, false);
        play_index = _is.read(play_index, 3, false);
        md5 = _is.readString(4, false);
        duration = _is.read(duration, 5, false);
        width = _is.read(width, 6, false);
        height = _is.read(height, 7, false);
        orientation = _is.read(orientation, 8, false);
    }
}
