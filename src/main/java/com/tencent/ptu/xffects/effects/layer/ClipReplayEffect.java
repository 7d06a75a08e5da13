/*
 * Collects EffectParams keyframes in insertion order. cloneEffect gives the clone its own list
 * holding the same keyframe objects, so a later addKeyframe on either copy does not reach the
 * other.
 */
package com.tencent.ptu.xffects.effects.layer;

import com.tencent.ptu.xffects.model.EffectParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays the clip in layers, each scaling between its keyframe values.
 */
public class ClipReplayEffect extends PassThroughEffect {
    private List<EffectParams> keyframes = new ArrayList<>();

    public void addKeyframe(EffectParams params) {
        keyframes.add(params);
    }

    @Override
    protected BaseEffect cloneEffect() {
        ClipReplayEffect effect = new ClipReplayEffect();

        effect.keyframes = new ArrayList<>(this.keyframes);
        return effect;
    }
}
