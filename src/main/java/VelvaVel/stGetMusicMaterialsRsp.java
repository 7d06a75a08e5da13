/*
 * Response carrying an attachInfo string, a list of stMusicMaterial entries and an isFinished
 * flag, encoded under required JCE tags 0, 1 and 2. readFrom decodes the list using the static
 * cache_materials template, which the static block fills with one blank stMusicMaterial at class
 * load. Each decoded element is read through stMusicMaterial.readFrom, so every tag required there
 * must be present in every element.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetMusicMaterialsRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    
    static ArrayList<stMusicMaterial> cache_materials = new ArrayList();

    @Nullable
    public String attachInfo = "";
    @Nullable
    public ArrayList<stMusicMaterial> materials = null;
    /**
     * Carried as a plain int on the wire; this type does not interpret its value.
     */
    public int isFinished = 0;

    public stGetMusicMaterialsRsp()
    {
    }
    
    public stGetMusicMaterialsRsp(String attachInfo)
    {
        this.attachInfo = attachInfo;
    }

    public stGetMusicMaterialsRsp(String attachInfo, ArrayList<stMusicMaterial> materials)
    {
        this.attachInfo = attachInfo;
        this.materials = materials;
    }

    /**
     * The second parameter is named differently from the field it sets, but it fills materials
     * just as the two-argument form does.
     */
    public stGetMusicMaterialsRsp(String attachInfo, ArrayList<stMusicMaterial> stMusicMaterials, int isFinished)
    {
        this.attachInfo = attachInfo;
        this.materials = stMusicMaterials;
        this.isFinished = isFinished;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.attachInfo, 0);
        _os.write(this.materials, 1);
        _os.write(this.isFinished, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.attachInfo = _is.readString(0, true);
        this.materials = ((ArrayList)_is.read(cache_materials, 1, true));
        this.isFinished = _is.read(this.isFinished, 2, true);
    }

    static
    {
        stMusicMaterial stMusicMaterial1 = new stMusicMaterial();
        cache_materials.add(stMusicMaterial1);
    }
}
