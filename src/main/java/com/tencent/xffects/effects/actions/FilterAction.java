/*
 * Wraps a color filter chosen from a FilterDesc: applyDesc picks how the main PTFilter is built
 * from the type id, and render hands that filter to the chain unchanged every frame. A separate
 * alpha filter is kept alongside and given an adjust value of one minus the chosen strength; it is
 * exposed through getAlphaFilter rather than returned by render. Both filters are initialised in
 * onInit and destroyed in releaseGl.
 */
package com.tencent.xffects.effects.actions;

import android.opengl.GLES20;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.ttpic.PTFilter;
import com.tencent.xffects.effects.filters.FilterFactory;
import com.tencent.xffects.model.FilterDesc;

import java.util.Map;

public class FilterAction extends BaseAction {

    private FilterDesc filterDesc;
    private int filterId;
    private int effectIndex;
    /**
     * Starts as a copy filter, but applyDesc, run from the constructor, destroys it before
     * choosing the real one.
     */
    private PTFilter mainFilter = PTFilter.createCopyFilter();
    private PTFilter alphaFilter = new PTFilter.PTAlphaFilter();

    public FilterAction(FilterDesc filterDesc) {
        applyDesc(filterDesc);
    }

    private void applyDesc(FilterDesc filterDesc) {
        this.filterDesc = filterDesc;

        filterId = filterDesc.type;
        // values must hold at least one entry; its first element is passed as the effect index to
        // the created filters.
        effectIndex = filterDesc.values[0];
        // Strength kept by the main filter; the alpha filter receives 1 - alpha, so the default
        // 0.8 gives 0.2.
        float alpha = 0.8f;

        if (mainFilter != null) {
            mainFilter.destroy();
            mainFilter = null;
        }

        // Type 0 leaves no main filter, so render returns null for this action.
        if (filterId == 0) {
            mainFilter = null;
        } else {
            if (mainFilter == null && filterId == PTFilter.ExtendedFilterEnum.MIC_POST_SHANHUJIAO.id) {
                mainFilter = PTFilter.createByLut("assets://raw/" + PTFilter.ExtendedFilterEnum.MIC_POST_SHANHUJIAO.lut);
                alpha = 0.7f;
            } else if (mainFilter == null && filterId == PTFilter.ExtendedFilterEnum.MIC_POST_XIANDAI.id) {
                mainFilter = PTFilter.createCurve2D(PTFilter.ExtendedFilterEnum.MIC_POST_XIANDAI.lut);
            } else if (mainFilter == null && filterId == PTFilter.ExtendedFilterEnum.MIC_POST_XINXIAN.id) {
                mainFilter = PTFilter.createByLut("assets://raw/" + PTFilter.ExtendedFilterEnum.MIC_POST_XINXIAN.lut);
            } else if (mainFilter == null && filterId == PTFilter.ExtendedFilterEnum.MIC_POST_MEIWEI.id) {
                mainFilter = PTFilter.createByLut("assets://raw/" + PTFilter.ExtendedFilterEnum.MIC_POST_MEIWEI.lut);
                alpha = 0.6f;
            } else if (filterId == 298
                    || filterId == 246
                    || filterId == 308
                    || filterId == 306) {
                mainFilter = PTFilter.createById(filterId, effectIndex);
            } else {
                // Other ids keep full strength, giving the alpha filter an adjust value of 0.
                alpha = 1.0f;
            }

            // Ids of 1000 and above always use a FilterFactory filter, replacing whatever was
            // chosen above.
            if (filterId >= 1000) {
                mainFilter = new PTFilter();
                mainFilter.setFilter(FilterFactory.createFilter(filterDesc));
                mainFilter.getFilter().needFlipBlend = true;
                mainFilter.getFilter().setEffectIndex(effectIndex);
            }

            // Any id not matched above falls back to the library's filter for that id.
            if (mainFilter == null) {
                mainFilter = PTFilter.createById(filterId, effectIndex);
            }

            if (mainFilter != null) {
                mainFilter.init();
            }


            // Type 289 gets a second texture bound as inputImageTexture2 on texture unit 2; its
            // program ids are read from the filter, so this follows the init call.
            if (mainFilter != null && filterId == 289) {
                Param.TextureResParam textureResParam = new Param.TextureResParam("inputImageTexture2", "sh/ziran_lf.png", GLES20.GL_TEXTURE2);
                textureResParam.initialParams(mainFilter.getFilter().getmProgramIds());
                mainFilter.getFilter().addParam(textureResParam);
                alpha = 0.9f;
            }

            if (alphaFilter != null) {
                alphaFilter.getFilter().setAdjustParam(1.0f - alpha);
            }

        }
    }

    @Override
    protected BaseAction newInstance() {
        // Rebuilds from the same FilterDesc, so the copy gets its own filter objects.
        return new FilterAction(filterDesc);
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        if (mainFilter != null) {
            mainFilter.init();
        }
        if (alphaFilter != null) {
            alphaFilter.init();
        }
    }

    @Override
    public void updateParams(Map<String, Object> params) {
        super.updateParams(params);
    }

    @Override
    protected void releaseGl() {
        if (mainFilter != null) {
            mainFilter.destroy();
        }
        if (alphaFilter != null) {
            alphaFilter.destroy();
        }
    }

    @Override
    public BaseFilter render(int inputTextureId, long timeUs) {
        if (mainFilter == null) {
            return null;
        }
        return mainFilter.getFilter();
    }

    @Override
    protected void detachFilters() {

    }

    public final FilterDesc getFilterDesc() {
        return filterDesc;
    }

    public PTFilter getMainFilter() {
        return mainFilter;
    }

    public PTFilter getAlphaFilter() {
        return alphaFilter;
    }

    public int getFilterId() {
        return filterId;
    }
}
