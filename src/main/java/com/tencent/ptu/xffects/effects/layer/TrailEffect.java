package com.tencent.ptu.xffects.effects.layer;

/**
 * Leaves a ghost of the frame delay ms behind, at alpha.
 */
public class TrailEffect extends PassThroughEffect {
    public int delay = 100;
    public float alpha = 0.5f;

    @Override
    protected BaseEffect cloneEffect() {
        TrailEffect effect = new TrailEffect();
        effect.delay = this.delay;
        effect.alpha = this.alpha;
        return effect;
    }
}
