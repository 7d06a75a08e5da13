package com.tencent.ptu.xffects.effects.layer;

/**
 * The second flip action's effect: mirrors the frame the same way as FlipEffect.
 */
public class PipFlipEffect extends FlipEffect {

    public PipFlipEffect(boolean horizontally, boolean vertically) {
        super(horizontally, vertically);
    }

    @Override
    protected BaseEffect cloneEffect() {
        return new PipFlipEffect(horizontally, vertically);
    }
}
