/*
 * Holds a fragment shader source and a list of ShaderParam values. The filter starts with
 * GLSLRender's FILTER_FRAGMENT_SHADER_NONE, and createFilter loads mFragmentShader into it.
 */
package com.tencent.ptu.xffects.effects.layer;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.ptu.xffects.model.gson.ShaderParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a template's own fragment shader with its parameters.
 */
public class ShaderParamEffect extends PassThroughEffect {
    public String mFragmentShader;
    public List<ShaderParam> shaderParams = new ArrayList<>();

    public ShaderParamEffect() {
        super(new BaseFilter(GLSLRender.FILTER_VERTEX_SHADER, GLSLRender.FILTER_FRAGMENT_SHADER_NONE));
    }

    @Override
    protected BaseEffect cloneEffect() {
        ShaderParamEffect effect = new ShaderParamEffect();
        effect.mFragmentShader = this.mFragmentShader;
        effect.shaderParams = new ArrayList<>(this.shaderParams);
        return effect;
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        // The source is pushed again on every call. While mFragmentShader is null, the filter
        // keeps whatever shader it already has.
        if (mFragmentShader != null) filter.updateFragmentShader(mFragmentShader);
        return filter;
    }
}
