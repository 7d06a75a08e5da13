package com.tencent.ptu.xffects.effects.layer;

/**
 * Holds the frame still (a still image) over its span.
 */
public class TextureDelayEffect extends PassThroughEffect {
    @Override
    protected BaseEffect cloneEffect() {
        return new TextureDelayEffect();
    }
}
