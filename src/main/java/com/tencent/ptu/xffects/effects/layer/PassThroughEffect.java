package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/**
 * An effect whose frame passes through one filter, a plain one unless the subclass hands in its own;
 * subclasses keep their configured values and times.
 */
public abstract class PassThroughEffect extends BaseEffect {
    protected final BaseFilter filter;

    protected PassThroughEffect() {
        this(new BaseFilter(GLSLRender.FILTER_SHADER_NONE));
    }

    protected PassThroughEffect(BaseFilter filter) {
        this.filter = filter;
    }

    @Override
    protected void onInit(Bundle params) {
        filter.ApplyGLSLFilter(false, 0, 0);
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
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
