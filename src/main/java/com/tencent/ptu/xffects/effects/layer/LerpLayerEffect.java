/*
 * Drives a ZoomBlendFilter from exactly two layers. Each frame interpolates each layer's value and
 * weight by progress through the effect window and passes them unchanged as alphas and scales. The
 * weights are not normalised.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.filters.ZoomBlendFilter;
import com.tencent.ptu.xffects.model.EffectParams;
import com.tencent.ptu.xffects.common.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class LerpLayerEffect extends BaseEffect {

    private static String TAG = LerpLayerEffect.class.getSimpleName();
    private final ZoomBlendFilter lerpFilter = new ZoomBlendFilter();
    private List<EffectParams> layers = new ArrayList<>(2);

    public void addLayer(EffectParams params) {
        if(params != null) this.layers.add(params);
    }

    @Override
    protected BaseEffect cloneEffect() {
        LerpLayerEffect effect = new LerpLayerEffect();
        // New list, same EffectParams objects. The copy has its own filter, compiled only when the
        // copy is initialised.
        effect.layers = new ArrayList<>(this.layers);
        return effect;
    }

    @Override
    protected void onInit(Bundle params) {
        lerpFilter.ApplyGLSLFilter(false, 0, 0);
    }

    @Override
    protected void onClear() {
        lerpFilter.ClearGLSL();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        // Any count other than two logs and returns null, so getFilter yields no filter for that
        // frame.
        if(this.layers.size() != 2) {
            DebugLogger.e(TAG, "sorry, now layer number limits to 2");
            return null;
        }

        List<Float> alphas = new ArrayList<>(2);
        List<Float> scales = new ArrayList<>(2);
        // begin 0, end 2000 and timestamp 500 give 0.25, so a value moving from 0 to 1 sends 0.25.
        float proc = (float)(timestamp - this.begin) / (this.end - this.begin);

        for(EffectParams layer : this.layers) {
            float value = layer.startValue + (layer.endValue - layer.startValue) * proc;
            alphas.add(value);

            value = layer.startWeight + (layer.endWeight - layer.startWeight) * proc;
            scales.add(value);
        }
        // Index order follows addLayer order, so the first layer added is index 0.
        lerpFilter.setScales(2, alphas, scales);
        return lerpFilter;
    }

    @Override
    protected void onRelease() {
        lerpFilter.setNextFilter(null, null);
    }
}
