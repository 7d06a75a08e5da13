/*
 * Encodes one material as a JCE struct of nineteen fields under tags 0 to 18: ten strings, the
 * subItems list and eight ints. writeTo and readFrom walk the same tags in the same order, so a
 * field added here needs a new tag in both.
 */
package VelvaVel;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A material of a stCategory. subCategoryId and thirdCategory are "NONE" when not set; width and height
 * are 0 when the server gives no size.
 */
public final class stMaterial extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public String id = "";
    public String name = "";
    public String description = "";
    public String subCategoryId = "";
    public String thirdCategory = "";
    public String thumbUrl = "";
    public String bigThumbUrl = "";
    public String packageUrl = "";
    public String largeThumbUrl = "";
    public String language = "";
    /**
     * Null until it is set or read, and left out of the stream while it is null.
     */
    public ArrayList<stMaterialSubItem> subItems = null;
    public int miniSptVersion = 0;
    public int mask = 0;
    public int version = 0;
    public int priority = 0;
    public int isHot = 0;
    public int isNew = 0;
    public int width = 0;
    public int height = 0;

    // Prototypes that tell the reader which types to build; lists and maps hold one sample.
    static ArrayList<stMaterialSubItem> cache_subItems = new ArrayList<stMaterialSubItem>();
    /**
     * The single sample stMaterialSubItem is added once at class load and is shared by every
     * readFrom call on this class.
     */
    static
    {
        cache_subItems.add(new stMaterialSubItem());
    }

    public stMaterial()
    {
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each string and the list are written only when non-null, so a field set to null is
        // absent on the wire instead of being sent empty.
        if (null != id) {
            _os.write(id, 0);
        }
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != description) {
            _os.write(description, 2);
        }
        if (null != subCategoryId) {
            _os.write(subCategoryId, 3);
        }
        if (null != thirdCategory) {
            _os.write(thirdCategory, 4);
        }
        if (null != thumbUrl) {
            _os.write(thumbUrl, 5);
        }
        if (null != bigThumbUrl) {
            _os.write(bigThumbUrl, 6);
        }
        if (null != packageUrl) {
            _os.write(packageUrl, 7);
        }
        if (null != largeThumbUrl) {
            _os.write(largeThumbUrl, 8);
        }
        if (null != language) {
            _os.write(language, 9);
        }
        if (null != subItems) {
            _os.write(subItems, 10);
        }
        // The eight ints from tag 11 on are always written, so a width and height of 0 still go
        // out as values.
        _os.write(miniSptVersion, 11);
        _os.write(mask, 12);
        _os.write(version, 13);
        _os.write(priority, 14);
        _os.write(isHot, 15);
        _os.write(isNew, 16);
        _os.write(width, 17);
        _os.write(height, 18);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Reads run in tag order 0 to 18, matching writeTo: the strings go through readString and
        // the ints through read with the current value as default.
        id = _is.readString(0, false);
        name = _is.readString(1, false);
        description = _is.readString(2, false);
        subCategoryId = _is.readString(3, false);
        thirdCategory = _is.readString(4, false);
        thumbUrl = _is.readString(5, false);
        bigThumbUrl = _is.readString(6, false);
        packageUrl = _is.readString(7, false);
        largeThumbUrl = _is.readString(8, false);
        language = _is.readString(9, false);
        subItems = (ArrayList<stMaterialSubItem>) _is.read(cache_subItems, 10, false);
        miniSptVersion = _is.read(miniSptVersion, 11, false);
        mask = _is.read(mask, 12, false);
        version = _is.read(version, 13, false);
        priority = _is.read(priority, 14, false);
        isHot = _is.read(isHot, 15, false);
        isNew = _is.read(isNew, 16, false);
        // width at tag 17 and height at tag 18 get the current field values as defaults, which is
        // 0 for a fresh material.
        width = _is.read(width, 17, false);
        height = _is.read(height, 18, false);
    }
}
