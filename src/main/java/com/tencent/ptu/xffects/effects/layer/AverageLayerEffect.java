/*
 * Animates the offsets of exactly two layers and feeds them to one DualOffsetBlendFilter. Layers
 * are collected with addLayer. On each frame createFilter interpolates each layer's X and Y
 * offsets by the effect's progress through its time window and hands the halved values to the
 * filter. The filter is compiled in onInit and freed in onClear, so init must run before frames
 * are requested.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.filters.DualOffsetBlendFilter;
import com.tencent.ptu.xffects.model.EffectParams;
import com.tencent.ptu.xffects.common.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class AverageLayerEffect extends BaseEffect {

    private static String TAG = AverageLayerEffect.class.getSimpleName();

    private final DualOffsetBlendFilter filter = new DualOffsetBlendFilter();
    /**
     * Layer parameters in insertion order; createFilter accepts only a list of exactly two.
     */
    private List<EffectParams> layers = new ArrayList<>(2);

    public void addLayer(EffectParams params) {
        if(params != null) this.layers.add(params);
    }

    @Override
    protected BaseEffect cloneEffect() {
        AverageLayerEffect effect = new AverageLayerEffect();
        // The copy gets a new list but shares the same EffectParams objects. It also gets its own
        // filter, which is compiled only when the copy is initialised.
        effect.layers = new ArrayList<>(this.layers);
        return effect;
    }

    @Override
    protected void onInit(Bundle params) {
        filter.ApplyGLSLFilter(false, 0, 0);
    }

    @Override
    protected void onClear() {
        filter.ClearGLSL();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        if(this.layers.size() != 2) {
            DebugLogger.e(TAG, "sorry, now layer number limits to 2");
            return null;
        }

        List<Float> offsetsX = new ArrayList<>(2);
        List<Float> offsetsY = new ArrayList<>(2);
        // Progress through the window: begin 1000, end 3000 and timestamp 2000 give 0.5. When
        // reached through getFilter, timestamp lies in [begin, end), so progress stays in [0, 1).
        float proc = (float)(timestamp - this.begin) / (this.end - this.begin);

        for(EffectParams layer : this.layers) {
            float value = layer.startOffsetX + (layer.endOffsetX - layer.startOffsetX) * proc;
            // With startOffsetX 0.2, endOffsetX 0.6 and progress 0.5 the value is 0.4, and 0.2
            // goes to the filter.
            offsetsX.add(value / 2.0f);

            value = layer.startOffsetY + (layer.endOffsetY - layer.startOffsetY) * proc;
            offsetsY.add(value / 2.0f);
        }
        this.filter.setOffsets(2, offsetsX, offsetsY);
        return this.filter;
    }

    @Override
    protected void onRelease() {
        filter.setNextFilter(null, null);
    }
}
