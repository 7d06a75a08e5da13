package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;

/**
 * Moves the frame from (startX, startY) to (endX, endY).
 */
public class OffsetEffect extends BaseEffect {
    public float startX;
    public float endX;
    public float startY;
    public float endY;

    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    @Override
    protected BaseEffect cloneEffect() {
        OffsetEffect effect = new OffsetEffect();
        effect.startX = this.startX;
        effect.endX = this.endX;
        effect.startY = this.startY;
        effect.endY = this.endY;
        return effect;
    }

    @Override
    protected void onInit(Bundle params) {
        filter.ApplyGLSLFilter(false, 0, 0);
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        float p = progress(timestamp);
        filter.addParam(new Param.Float2fParam("offset", startX + (endX - startX) * p, startY + (endY - startY) * p));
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
