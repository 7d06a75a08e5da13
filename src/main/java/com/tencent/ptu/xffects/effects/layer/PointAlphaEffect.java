/*
 * Collects EffectParams points in insertion order, plus one alpha that starts at 1, and draws
 * through the inherited plain filter. cloneEffect copies the alpha and gives the clone its own
 * list of the same point objects.
 */
package com.tencent.ptu.xffects.effects.layer;

import com.tencent.ptu.xffects.model.EffectParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the frame at the given points with one alpha.
 */
public class PointAlphaEffect extends PassThroughEffect {
    private List<EffectParams> points = new ArrayList<>();

    public void addPoint(EffectParams params) {
        points.add(params);
    }

    private float alpha = 1f;

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    protected BaseEffect cloneEffect() {
        PointAlphaEffect effect = new PointAlphaEffect();

        effect.points = new ArrayList<>(this.points);
        effect.alpha = this.alpha;
        return effect;
    }
}
