package com.tencent.ptu.xffects.effects.layer;

/**
 * Mirrors the frame about its middle, optionally keeping a copy of the unmirrored half.
 */
public class FlipXYEffect extends PassThroughEffect {
    public final boolean horizontally;
    public final boolean vertically;
    public final boolean copy;

    public FlipXYEffect(boolean horizontally, boolean vertically, boolean copy) {
        this.horizontally = horizontally;
        this.vertically = vertically;
        this.copy = copy;
    }

    @Override
    protected BaseEffect cloneEffect() {
        return new FlipXYEffect(horizontally, vertically, copy);
    }
}
