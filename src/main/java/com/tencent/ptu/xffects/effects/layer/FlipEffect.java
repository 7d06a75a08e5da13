/*
 * Holds two final flip flags and draws through the inherited plain filter. cloneEffect builds a
 * new FlipEffect from the same flags.
 */
package com.tencent.ptu.xffects.effects.layer;

/**
 * Mirrors the frame horizontally and/or vertically.
 */
public class FlipEffect extends PassThroughEffect {
    public final boolean horizontally;
    public final boolean vertically;

    public FlipEffect(boolean horizontally, boolean vertically) {
        this.horizontally = horizontally;
        this.vertically = vertically;
    }

    @Override
    protected BaseEffect cloneEffect() {
        return new FlipEffect(horizontally, vertically);
    }
}
