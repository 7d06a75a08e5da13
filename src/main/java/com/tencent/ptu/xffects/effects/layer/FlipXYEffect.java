package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/**
 * Mirrors the frame about its middle, optionally keeping a copy of the unmirrored half.
 */
public class FlipXYEffect extends BaseEffect {
    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    public final boolean horizontally;
    public final boolean vertically;
    public final boolean copy;

    public FlipXYEffect(boolean horizontally, boolean vertically, boolean copy) {
        this.horizontally = horizontally;
        this.vertically = vertically;
        this.copy = copy;
    }

    @Override
    protected BaseEffect cloneEffect() {
        FlipXYEffect effect = new FlipXYEffect(horizontally, vertically, copy);
        return effect;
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
