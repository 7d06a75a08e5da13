package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.ptu.xffects.model.EffectParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Replays the clip in layers, each scaling between its keyframe values.
 */
public class ClipReplayEffect extends BaseEffect {
    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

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

    @Override
    protected void onInit(Bundle params) {
        filter.ApplyGLSLFilter(false, 0, 0);
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        return filter;
    }

    @Override
    protected void onRelease() {
        filter.setNextFilter(null, null);
    }

    @Override
    protected void onClear() {
        filter.ClearGLSL();
    }

    /** 0 at begin, 1 at end of the effect's span. */
    protected float progress(long timestamp) {
        return end <= begin ? 1f : Math.max(0f, Math.min(1f, (float) (timestamp - begin) / (end - begin)));
    }
}
