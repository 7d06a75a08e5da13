/*
 * Keeps ColorStop entries in insertion order and draws through the inherited plain filter. A clone
 * gets its own list, which shares the same stop objects.
 */
package com.tencent.ptu.xffects.effects.layer;

import com.tencent.ptu.xffects.model.ColorStop;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles the frame into grid cells (nine_tile).
 */
public class ColorMatrixEffect extends PassThroughEffect {
    private List<ColorStop> stops = new ArrayList<>();

    public void addStop(ColorStop stop) {
        stops.add(stop);
    }

    @Override
    protected BaseEffect cloneEffect() {
        ColorMatrixEffect effect = new ColorMatrixEffect();

        effect.stops = new ArrayList<>(this.stops);
        return effect;
    }
}
