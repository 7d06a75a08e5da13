/*
 * Blends up to four layers through one FourLayerFilter. Each frame interpolates each layer's alpha
 * and weight by progress through the effect window. The weights are normalised to sum to one, then
 * passed with the alphas and the layer count.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.filters.FourLayerFilter;
import com.tencent.ptu.xffects.model.EffectParams;
import com.tencent.ptu.xffects.common.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class FourLayerEffect extends BaseEffect {

    private static String TAG = FourLayerEffect.class.getSimpleName();

    private final FourLayerFilter filter = new FourLayerFilter();
    private List<EffectParams> layers = new ArrayList<>(3);

    public void addLayer(EffectParams params) {
        if(params != null) this.layers.add(params);
    }

    @Override
    protected BaseEffect cloneEffect() {
        FourLayerEffect effect = new FourLayerEffect();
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
        // More than four layers are rejected. Fewer, including none, are passed with the unused
        // slots left at zero.
        if(this.layers.size() > 4) {
            DebugLogger.e(TAG, "sorry, now layer number limits to 4");
            return null;
        }

        int nLayers = 0;
        float[] alphas = new float[] {0, 0, 0, 0};
        float[] scales = new float[] {0, 0, 0, 0};
        float alphaTotal = 0;
        // Progress: begin 0, end 1000 and timestamp 500 give 0.5.
        float proc = (float)(timestamp - this.begin) / (this.end - this.begin);

        for(EffectParams layer : this.layers) {
            alphas[nLayers] = layer.startValue + (layer.endValue - layer.startValue) * proc;

            scales[nLayers] = layer.startWeight + (layer.endWeight - layer.startWeight) * proc;
            // alphaTotal sums the interpolated weights, not the alphas.
            alphaTotal += scales[nLayers];
            ++nLayers;
        }

        // 归一化权重
        if(alphaTotal != 0) {
            // Weights moving 0 to 2 and 2 to 4 give 1 and 3 at progress 0.5; the total is 4, so
            // 0.25 and 0.75 are sent. A zero total leaves the weights unchanged.
            for (int i = 0; i < nLayers; ++i) {
                scales[i] /= alphaTotal;
            }
        }

        this.filter.setLayers(nLayers, alphas, scales);
        return this.filter;
    }

    @Override
    protected void onRelease() {
        filter.setNextFilter(null, null);
    }
}
