/*
 * Holds one sub-item of a material with an id, thumbnail URL, name and description under JCE tags
 * 0 to 3. Tags 0 and 1 are required, while name and description are optional: writeTo skips them
 * when null and readFrom accepts their absence.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stMaterialSubItem extends JceStruct
{
    private static final long serialVersionUID = 0L;

    @Nullable
    public String id = "";
    @Nullable
    public String thumbUrl = "";
    @Nullable
    public String name = "";
    @Nullable
    public String desc = "";

    public stMaterialSubItem()
    {
    }

    public stMaterialSubItem(String id)
    {
        this.id = id;
    }

    public stMaterialSubItem(String id, String thumbUrl)
    {
        this.id = id;
        this.thumbUrl = thumbUrl;
    }

    public stMaterialSubItem(String id, String thumbUrl, String name)
    {
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.name = name;
    }

    public stMaterialSubItem(String id, String thumbUrl, String name, String desc)
    {
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.name = name;
        this.desc = desc;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
        _os.write(this.thumbUrl, 1);
        // Guarding these two against null keeps an unset optional field out of the output,
        // matching the false flag readFrom uses for tags 2 and 3.
        if (this.name != null) {
            _os.write(this.name, 2);
        }
        if (this.desc != null) {
            _os.write(this.desc, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The required id and thumbUrl are read first; a missing tag 0 or 1 fails the read before
        // the optional fields are reached.
        this.id = _is.readString(0, true);
        this.thumbUrl = _is.readString(1, true);
        this.name = _is.readString(2, false);
        this.desc = _is.readString(3, false);
    }
}
