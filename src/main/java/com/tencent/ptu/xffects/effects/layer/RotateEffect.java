package com.tencent.ptu.xffects.effects.layer;

import com.tencent.filter.BaseFilter;

/**
 * Rotates the frame from fadeIn to fadeOut degrees over its span.
 */
public class RotateEffect extends PassThroughEffect {
    @Override
    protected BaseEffect cloneEffect() {
        return new RotateEffect();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        filter.setAdjustParam(fadeIn + (fadeOut - fadeIn) * progress(timestamp));
        return filter;
    }
}
