/*
 * Wraps an optional list of stFilterMaterial under JCE tag 0. It is written only when non-null and
 * read back against a static sample list holding one empty stFilterMaterial.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stFilterMaterialList extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * 滤镜物料列表
     */
    @Nullable
    public ArrayList<stFilterMaterial> filterMaterialList = null;

    public stFilterMaterialList() {
    }

    public stFilterMaterialList(ArrayList<stFilterMaterial> filterMaterialList) {
        this.filterMaterialList = filterMaterialList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != filterMaterialList) {
            _os.write(filterMaterialList, 0);
        }
    }

    /**
     * The placeholder element exists only to give the reader the element type; the list is shared
     * by all instances and has no role in writeTo.
     */
    static ArrayList<stFilterMaterial> filterMaterialListCache = new ArrayList<stFilterMaterial>();

    static {
        filterMaterialListCache.add(new stFilterMaterial());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        filterMaterialList = (ArrayList<stFilterMaterial>) _is.read(filterMaterialListCache, 0, false);
    }
}
