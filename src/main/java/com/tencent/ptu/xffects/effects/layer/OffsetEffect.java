/*
 * Moves the frame along a straight line, computing an (x, y) offset from the effect's progress
 * each time a filter is requested.
 */
package com.tencent.ptu.xffects.effects.layer;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

/**
 * Moves the frame from (startX, startY) to (endX, endY).
 */
public class OffsetEffect extends PassThroughEffect {
    public float startX;
    public float endX;
    public float startY;
    public float endY;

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
    public BaseFilter createFilter(int index, long timestamp) {
        float p = progress(timestamp);
        // Each call adds a new offset param to the shared filter. For example, start (0, 0) and
        // end (100, 50) at progress 0.5 give (50, 25).
        filter.addParam(new Param.Float2fParam("offset", startX + (endX - startX) * p, startY + (endY - startY) * p));
        return filter;
    }
}
