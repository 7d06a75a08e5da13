/*
 * Interpolates one value linearly between startValue and endValue over the effect's span.
 */
package com.tencent.ptu.xffects.effects.layer;

import com.tencent.filter.BaseFilter;

/**
 * Fades the frame's alpha from startValue to endValue.
 */
public class FadeEffect extends PassThroughEffect {
    public float startValue;
    public float endValue;

    @Override
    protected BaseEffect cloneEffect() {
        FadeEffect effect = new FadeEffect();
        effect.startValue = this.startValue;
        effect.endValue = this.endValue;
        return effect;
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        // Sets the value on the single shared filter at each call. For example, start 1 and end 0
        // at progress 0.25 give 0.75.
        filter.setAdjustParam(startValue + (endValue - startValue) * progress(timestamp));
        return filter;
    }
}
