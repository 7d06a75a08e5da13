/*
 * Applies contrast, saturation and brightness through one ColorMixFilter. It pushes the current
 * public field values into the filter on every frame, so changes take effect on the next rendered
 * frame.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.filters.ColorMixFilter;

public class ToneEffect extends BaseEffect {

    public float contrast;
    public float saturation;
    public float brightness;

    private final ColorMixFilter toneFilter = new ColorMixFilter();

    @Override
    protected BaseEffect cloneEffect() {
        // Only the three tone values carry over; the copy has its own filter, compiled at its own
        // init.
        ToneEffect effect = new ToneEffect();
        effect.contrast = this.contrast;
        effect.saturation = this.saturation;
        effect.brightness = this.brightness;
        return effect;
    }

    @Override
    protected void onInit(Bundle params) {
        toneFilter.ApplyGLSLFilter();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        // The fourth argument is fixed at 1.0.
        this.toneFilter.setInputColor(this.contrast, this.saturation, this.brightness, 1.0f);
        return this.toneFilter;
    }

    @Override
    protected void onRelease() {
       toneFilter.setNextFilter(null, null);
    }

    @Override
    protected void onClear() {
        toneFilter.ClearGLSL();
    }
}
