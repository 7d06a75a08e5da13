package com.tencent.ptu.xffects.effects.layer;

import com.tencent.filter.BaseFilter;

/**
 * Scales the frame from fadeIn to fadeOut over its span.
 */
public class ScaleEffect extends PassThroughEffect {
    @Override
    protected BaseEffect cloneEffect() {
        return new ScaleEffect();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        filter.setAdjustParam(fadeIn + (fadeOut - fadeIn) * progress(timestamp));
        return filter;
    }
}
