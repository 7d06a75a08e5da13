package com.tencent.ptu.xffects.effects.layer;

/**
 * Holds the frame still (a still image) over its span.
 */
public class TextureDelayEffect extends PassThroughEffect {
    @Override
    protected BaseEffect cloneEffect() {
        TextureDelayEffect effect = new TextureDelayEffect();
        return effect;
    }
}
