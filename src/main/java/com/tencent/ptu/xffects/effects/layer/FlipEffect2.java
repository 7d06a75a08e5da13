package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/**
 * Mirrors the frame horizontally and/or vertically.
 */
public class FlipEffect2 extends BaseEffect {
    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    public final boolean horizontally;
    public final boolean vertically;

    public FlipEffect2(boolean horizontally, boolean vertically) {
        this.horizontally = horizontally;
        this.vertically = vertically;
    }

    @Override
    protected BaseEffect cloneEffect() {
        FlipEffect2 effect = new FlipEffect2(horizontally, vertically);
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
