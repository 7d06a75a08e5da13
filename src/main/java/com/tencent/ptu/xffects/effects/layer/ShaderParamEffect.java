package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.ptu.xffects.model.gson.ShaderParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a template's own fragment shader with its parameters.
 */
public class ShaderParamEffect extends BaseEffect {
    public String mFragmentShader;
    public List<ShaderParam> shaderParams = new ArrayList<>();

    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_VERTEX_SHADER, GLSLRender.FILTER_FRAGMENT_SHADER_NONE);

    @Override
    protected BaseEffect cloneEffect() {
        ShaderParamEffect effect = new ShaderParamEffect();
        effect.mFragmentShader = this.mFragmentShader;
        effect.shaderParams = this.shaderParams;
        effect.shaderParams = new ArrayList<>(this.shaderParams);
        return effect;
    }

    @Override
    protected void onInit(Bundle params) {
        filter.ApplyGLSLFilter(false, 0, 0);
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        if (mFragmentShader != null) filter.updateFragmentShader(mFragmentShader);
        return filter;
    }

    @Override
    protected void onRelease() {
        filter.setNextFilter(null, null);
    }

    @Override
    protected void onClear() {
        filter.ClearGLSL();
    }

    /** 0 at begin, 1 at end of the effect's span. */
    protected float progress(long timestamp) {
        return end <= begin ? 1f : Math.max(0f, Math.min(1f, (float) (timestamp - begin) / (end - begin)));
    }
}
