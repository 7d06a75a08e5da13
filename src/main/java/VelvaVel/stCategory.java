/*
 * Describes a material category that can carry its list of stMaterial entries, and encodes it with
 * JCE tags 0 to 5. All six tags are required on decode, including the materials list. readFrom
 * relies on the static cache_materials list, filled once in the static block, to tell the decoder
 * what element type the list holds.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 素材类别
 */
public final class stCategory extends JceStruct
{

    private static final long serialVersionUID = 0L;

    /**
     * Holds a single blank stMaterial that the decoder reads as the element template for tag 5; it
     * is shared by every instance of this class.
     */
    static ArrayList<stMaterial> cache_materials = new ArrayList();

    //类别id
    @Nullable
    public String id = "";
    //类别name
    @Nullable
    public String name = "";
    //类别图标URL
    @Nullable
    public String iconUrl = "";
    //最小SPT版本号
    public int miniSptVersion = 0x5f5e0ff;
    //优先级
    public int priority = 1;
    /**
     * Stays null unless the six-argument constructor or readFrom sets it; writeTo passes it to the
     * stream as is.
     */
    @Nullable
    public ArrayList<stMaterial> materials = null;

    public stCategory()
    {
    }

    public stCategory(String id)
    {
        this.id = id;
    }

    public stCategory(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public stCategory(String id, String name, String iconUrl)
    {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public stCategory(String id, String name, String iconUrl, int miniSptVersion)
    {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.miniSptVersion = miniSptVersion;
    }

    public stCategory(String id, String name, String iconUrl, int miniSptVersion, int priority)
    {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.miniSptVersion = miniSptVersion;
        this.priority = priority;
    }

    public stCategory(String id, String name, String iconUrl, int miniSptVersion, int priority, ArrayList<stMaterial> materials)
    {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.miniSptVersion = miniSptVersion;
        this.priority = priority;
        this.materials = materials;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
        _os.write(this.name, 1);
        _os.write(this.iconUrl, 2);
        _os.write(this.miniSptVersion, 3);
        _os.write(this.priority, 4);
        _os.write(this.materials, 5);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.iconUrl = _is.readString(2, true);
        this.miniSptVersion = _is.read(this.miniSptVersion, 3, true);
        this.priority = _is.read(this.priority, 4, true);
        // The cast back to ArrayList matches the declared field type, with cache_materials serving
        // only to describe the element type of tag 5.
        this.materials = ((ArrayList)_is.read(cache_materials, 5, true));
    }

    /**
     * Runs once at class load, before any readFrom can use the template, so the template list
     * already holds its one element when decoding starts.
     */
    static
    {
        stMaterial stMaterial1 = new stMaterial();
        cache_materials.add(stMaterial1);
    }
}
