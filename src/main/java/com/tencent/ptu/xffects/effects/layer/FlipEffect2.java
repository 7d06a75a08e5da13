package com.tencent.ptu.xffects.effects.layer;

/**
 * The second flip action's effect: mirrors the frame the same way as FlipEffect.
 */
public class FlipEffect2 extends FlipEffect {

    public FlipEffect2(boolean horizontally, boolean vertically) {
        super(horizontally, vertically);
    }

    @Override
    protected BaseEffect cloneEffect() {
        return new FlipEffect2(horizontally, vertically);
    }
}
