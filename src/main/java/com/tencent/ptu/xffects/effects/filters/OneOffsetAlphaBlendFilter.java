/*
 * Wraps a fragment shader read from an asset file and provides setters for its single offset vec2
 * and its alpha float uniform.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.ptu.common.utils.ContextHolder;

/**
 * Desc: 带单组偏移的透明度混合滤镜
 */
public class OneOffsetAlphaBlendFilter extends BaseFilter {

    public OneOffsetAlphaBlendFilter(){
        super(AssetUtils.loadAssetsString(ContextHolder.getContext(),
                "shader/one_offset_alpha_blend_fragment_shader.glsl"));
    }

    public void setOffset(float xOffset1, float yOffset1){
        addParam(new Param.Float2fParam("offset", xOffset1, yOffset1));
    }

    /**
     * Unlike AlphaBlendFilter.setAlpha, this passes the value through without clamping it to
     * [0,1].
     */
    public void setAlpha(float alpha){
        addParam(new Param.FloatParam("alpha", alpha));
    }

}
