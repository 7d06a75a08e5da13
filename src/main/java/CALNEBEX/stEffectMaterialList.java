/*
 * Carries one optional list of stEffectMaterial values under JCE tag 0. writeTo emits the list
 * only when it is non-null. readFrom rebuilds it as an optional field, guided by a shared
 * one-element sample list.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stEffectMaterialList extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * 列表
     */
    @Nullable
    public ArrayList<stEffectMaterial> effectMaterialList = null;

    public stEffectMaterialList() {
    }

    public stEffectMaterialList(ArrayList<stEffectMaterial> effectMaterialList) {
        this.effectMaterialList = effectMaterialList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != effectMaterialList) {
            _os.write(effectMaterialList, 0);
        }
    }

    /**
     * The single placeholder element only tells the reader which element type to build; the list
     * is static and shared by every instance, so changing it alters all later decodes.
     */
    static ArrayList<stEffectMaterial> effectMaterialListCache = new ArrayList<stEffectMaterial>();

    static {
        effectMaterialListCache.add(new stEffectMaterial());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        effectMaterialList = (ArrayList<stEffectMaterial>) _is.read(effectMaterialListCache, 0, false);
    }
}
