package com.tencent.ptu.xffects.effects.layer;

import com.tencent.ptu.xffects.model.EffectParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlays trailing copies of the frame at the given points, blended by blendMode.
 */
public class OverlayEffect extends PassThroughEffect {
    public String blendMode;

    private List<EffectParams> points = new ArrayList<>();

    public void addPoint(EffectParams params) {
        points.add(params);
    }

    @Override
    protected BaseEffect cloneEffect() {
        OverlayEffect effect = new OverlayEffect();
        effect.blendMode = this.blendMode;
        effect.points = new ArrayList<>(this.points);
        return effect;
    }
}
