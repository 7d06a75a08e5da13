/*
 * Wraps a fragment shader loaded from an asset file and exposes setters for its offset1, offset2
 * and blendType uniforms. What those uniforms do is defined by that shader.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.ptu.common.utils.ContextHolder;

/**
 * Desc: 带两组偏移的透明度混合滤镜
 */
public class OffsetAlphaBlendFilter extends BaseFilter {
    public OffsetAlphaBlendFilter(){
        super(AssetUtils.loadAssetsString(ContextHolder.getContext(),
                "shader/offset_alpha_blend_fragment_shader.glsl"));
    }

    /**
     * Each x,y pair is stored as one vec2 uniform with x first.
     */
    public void setOffsets(float xOffset1, float yOffset1, float xOffset2, float yOffset2){
        addParam(new Param.Float2fParam("offset1", xOffset1, yOffset1));
        addParam(new Param.Float2fParam("offset2", xOffset2, yOffset2));
    }

    public void setBlendType(int blendType){
        addParam(new Param.IntParam("blendType", blendType));
    }
}
