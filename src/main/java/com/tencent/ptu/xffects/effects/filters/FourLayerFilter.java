package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;

/** Draws up to four scaled copies of the frame over each other, each with its alpha. */
public class FourLayerFilter extends BaseFilter {
    public FourLayerFilter() {
        super(GLSLRender.FILTER_SHADER_NONE);
    }

    public void setLayers(int count, float[] alphas, float[] scales) {
        addParam(new Param.IntParam("layerCount", count));
        addParam(new Param.FloatsParam("alphas", alphas));
        addParam(new Param.FloatsParam("scales", scales));
    }
}
