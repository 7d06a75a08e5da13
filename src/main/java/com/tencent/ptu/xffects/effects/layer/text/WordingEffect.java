/*
 * Keeps a wording effect's text lines in the order they were added; a clone gets a list of its own
 * that holds the same LineModel objects.
 */
package com.tencent.ptu.xffects.effects.layer.text;

import com.tencent.ptu.xffects.effects.layer.PassThroughEffect;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws text lines with their animations.
 */
public class WordingEffect extends PassThroughEffect {
    private List<LineModel> lines = new ArrayList<>();

    public void addLine(LineModel line) {
        lines.add(line);
    }

    @Override
    protected BaseEffect cloneEffect() {
        WordingEffect effect = new WordingEffect();

        // A new list, so a later addLine on either effect leaves the other unchanged.
        effect.lines = new ArrayList<>(this.lines);
        return effect;
    }
}
