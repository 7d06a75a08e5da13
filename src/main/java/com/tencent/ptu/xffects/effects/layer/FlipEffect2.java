package com.tencent.ptu.xffects.effects.layer;

/**
 * Mirrors the frame horizontally and/or vertically.
 */
public class FlipEffect2 extends PassThroughEffect {
    public final boolean horizontally;
    public final boolean vertically;

    public FlipEffect2(boolean horizontally, boolean vertically) {
        this.horizontally = horizontally;
        this.vertically = vertically;
    }

    @Override
    protected BaseEffect cloneEffect() {
        FlipEffect2 effect = new FlipEffect2(horizontally, vertically);
        return effect;
    }
}
