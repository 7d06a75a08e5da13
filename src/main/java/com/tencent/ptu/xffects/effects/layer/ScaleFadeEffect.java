package com.tencent.ptu.xffects.effects.layer;

import com.tencent.filter.BaseFilter;

/**
 * Gaussian-blurs the frame, the strength going from fadeIn to fadeOut.
 */
public class ScaleFadeEffect extends PassThroughEffect {
    @Override
    protected BaseEffect cloneEffect() {
        return new ScaleFadeEffect();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        filter.setAdjustParam(fadeIn + (fadeOut - fadeIn) * progress(timestamp));
        return filter;
    }
}
