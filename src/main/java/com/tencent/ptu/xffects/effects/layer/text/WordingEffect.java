package com.tencent.ptu.xffects.effects.layer.text;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws text lines with their animations.
 */
public class WordingEffect extends BaseEffect {
    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    private List<LineModel> lines = new ArrayList<>();

    public void addLine(LineModel line) {
        lines.add(line);
    }

    @Override
    protected BaseEffect cloneEffect() {
        WordingEffect effect = new WordingEffect();

        effect.lines = new ArrayList<>(this.lines);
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
