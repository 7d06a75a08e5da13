/*
 * Describes one music material (identifiers, display text, two URLs, four integer attributes and a
 * thumbnail URL) and converts it to and from JCE tags 0 to 10. Every tag is required in readFrom
 * and written unconditionally in writeTo, so the two methods must keep the same numbering.
 * Constructors fill fields in tag order from id onward and leave later ones at their defaults.
 * stGetMusicMaterialsRsp decodes lists of this type, so its static template is a default instance
 * of this class.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMusicMaterial extends JceStruct
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public String id = "";
    @Nullable
    public String name = "";
    @Nullable
    public String singer = "";
    @Nullable
    public String tags = "";
    @Nullable
    public String packageUrl = "";
    @Nullable
    public String songUrl = "";
    /**
     * The four int fields timestamp, songId, richFlag and mask are carried as opaque values;
     * nothing here derives, validates or combines them.
     */
    public int timestamp = 0;
    public int songId = 0;
    public int richFlag = 0;
    public int mask = 0;
    /**
     * Tag 10 is the last one and is required on decode, so data lacking a thumbnail URL tag fails
     * to read even though that tag comes last.
     */
    @Nullable
    public String thumbUrl = "";
    
    /**
     * A no-argument instance has every string empty and every int 0, which is the form the list
     * template in stGetMusicMaterialsRsp holds.
     */
    public stMusicMaterial()
    {
    }

    public stMusicMaterial(String id)
    {
        this.id = id;
    }

    public stMusicMaterial(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public stMusicMaterial(String id, String name, String singer)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
    }

    public stMusicMaterial(String id, String name, String singer, String tags)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl, String songUrl)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
        this.songUrl = songUrl;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl, String songUrl, int timestamp)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
        this.songUrl = songUrl;
        this.timestamp = timestamp;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl, String songUrl, int timestamp, int songId)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
        this.songUrl = songUrl;
        this.timestamp = timestamp;
        this.songId = songId;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl, String songUrl, int timestamp, int songId, int richFlag)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
        this.songUrl = songUrl;
        this.timestamp = timestamp;
        this.songId = songId;
        this.richFlag = richFlag;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl, String songUrl, int timestamp, int songId, int richFlag, int mask)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
        this.songUrl = songUrl;
        this.timestamp = timestamp;
        this.songId = songId;
        this.richFlag = richFlag;
        this.mask = mask;
    }

    public stMusicMaterial(String id, String name, String singer, String tags, String packageUrl, String songUrl, int timestamp, int songId, int richFlag, int mask, String thumbUrl)
    {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.tags = tags;
        this.packageUrl = packageUrl;
        this.songUrl = songUrl;
        this.timestamp = timestamp;
        this.songId = songId;
        this.richFlag = richFlag;
        this.mask = mask;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tags run from 0 to 10 in field order; inserting a field in the middle would shift every
        // later tag and break compatibility with the other side of the exchange.
        _os.write(this.id, 0);
        _os.write(this.name, 1);
        _os.write(this.singer, 2);
        _os.write(this.tags, 3);
        _os.write(this.packageUrl, 4);
        _os.write(this.songUrl, 5);
        _os.write(this.timestamp, 6);
        _os.write(this.songId, 7);
        _os.write(this.richFlag, 8);
        _os.write(this.mask, 9);
        _os.write(this.thumbUrl, 10);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Reads follow the same order as writeTo; a missing tag anywhere from 0 to 10 makes the
        // whole read fail, and any fields already assigned before that point keep their new
        // values.
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.singer = _is.readString(2, true);
        this.tags = _is.readString(3, true);
        this.packageUrl = _is.readString(4, true);
        this.songUrl = _is.readString(5, true);
        // Each int read passes the current field value as its default, which would matter only for
        // an optional tag; with the true flag, absence is an error.
        this.timestamp = _is.read(this.timestamp, 6, true);
        this.songId = _is.read(this.songId, 7, true);
        this.richFlag = _is.read(this.richFlag, 8, true);
        this.mask = _is.read(this.mask, 9, true);
        this.thumbUrl = _is.readString(10, true);
    }
}
