package com.tencent.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;

/**
 * A filter animated by a progress from 0 to 1 around a centre point (0..1 of the frame); the
 * shader gets progress, center and the frame size.
 */
public class AnimatedFilter extends BaseFilter {
    public AnimatedFilter() {
        super(GLSLRender.FILTER_SHADER_NONE);
    }

    public void setCenter(float x, float y) {
        addParam(new Param.FloatsParam("center", new float[]{x, y}));
    }

    public void setSize(int width, int height) {
        addParam(new Param.FloatsParam("size", new float[]{width, height}));
    }

    public void setProgress(float progress) {
        addParam(new Param.FloatParam("progress", progress));
    }
}
