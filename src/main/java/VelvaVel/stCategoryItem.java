/*
 * Models a category node that can contain nested child categories of the same type, forming a tree
 * that is encoded through JCE tags 0 to 7. Decoding is recursive: reading tag 3 decodes each child
 * stCategoryItem with its own readFrom. Tags 0 to 5 are required, while version (tag 6) and
 * iconType (tag 7) are optional and keep their current values when absent. The static block seeds
 * the child-list template before any decode runs.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stCategoryItem extends JceStruct
{
    private static final long serialVersionUID = 0L;

    /**
     * Single-element template list telling the decoder that tag 3 holds stCategoryItem entries; it
     * is shared by all instances.
     */
    static ArrayList<stCategoryItem> cache_subCategories = new ArrayList();
    @Nullable
    public String id = "";
    @Nullable
    public String name = "";
    public int priority = 1;
    /**
     * Null by default, so a node built by the shorter constructors has no child list until one is
     * assigned or read.
     */
    @Nullable
    public ArrayList<stCategoryItem> subCategories = null;
    @Nullable
    public String language = "";
    @Nullable
    public String iconUrl = "";
    /**
     * Optional on the wire, so a fresh instance decoded from data lacking tag 6 keeps 0.
     */
    public int version = 0;
    static int cache_iconType;
    public int iconType = 0;

    public stCategoryItem()
    {
    }

    public stCategoryItem(String id)
    {
        this.id = id;
    }

    public stCategoryItem(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public stCategoryItem(String id, String name, int priority)
    {
        this.id = id;
        this.name = name;
        this.priority = priority;
    }

    public stCategoryItem(String id, String name, int priority, ArrayList<stCategoryItem> subCategories)
    {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.subCategories = subCategories;
    }

    public stCategoryItem(String id, String name, int priority, ArrayList<stCategoryItem> subCategories, String language)
    {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.subCategories = subCategories;
        this.language = language;
    }

    public stCategoryItem(String id, String name, int priority, ArrayList<stCategoryItem> subCategories, String language, String iconUrl)
    {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.subCategories = subCategories;
        this.language = language;
        this.iconUrl = iconUrl;
    }

    public stCategoryItem(String id, String name, int priority, ArrayList<stCategoryItem> subCategories, String language, String iconUrl, int version)
    {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.subCategories = subCategories;
        this.language = language;
        this.iconUrl = iconUrl;
        this.version = version;
    }

    public stCategoryItem(String id, String name, int priority, ArrayList<stCategoryItem> subCategories, String language, String iconUrl, int version, int iconType)
    {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.subCategories = subCategories;
        this.language = language;
        this.iconUrl = iconUrl;
        this.version = version;
        this.iconType = iconType;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
        _os.write(this.name, 1);
        _os.write(this.priority, 2);
        // Tags 3 to 5 are written unconditionally because readFrom treats them as required.
        _os.write(this.subCategories, 3);
        _os.write(this.language, 4);
        _os.write(this.iconUrl, 5);
        _os.write(this.version, 6);
        _os.write(this.iconType, 7);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.priority = _is.read(this.priority, 2, true);
        // Recursion depth follows the depth of the encoded tree, since each child's readFrom reads
        // its own tag 3 list in turn.
        this.subCategories = ((ArrayList)_is.read(cache_subCategories, 3, true));
        this.language = _is.readString(4, true);
        this.iconUrl = _is.readString(5, true);
        // The false flag makes tags 6 and 7 optional, so data written without them still decodes
        // and these fields keep the values they held before the call.
        this.version = _is.read(this.version, 6, false);
        this.iconType = _is.read(this.iconType, 7, false);
    }

    static
    {
        // Creating an instance inside this class's own static initializer works because none of
        // the instance field initializers reads a static field.
        stCategoryItem stCategoryItem1 = new stCategoryItem();
        cache_subCategories.add(stCategoryItem1);

        cache_iconType = 0;
    }
}
