package com.tencent.ptu.xffects.effects.layer.blend;

/** The "blend" action of a template, made from its blend type, mask video and optional sound. */
public class BlendEffect extends BlendAction {
    private BlendEffect(String blendType, String maskPath, String audioPath) {
        super(blendType, maskPath, audioPath);
    }

    public static BlendEffect create(String blendType, String maskPath) {
        return new BlendEffect(blendType, maskPath, null);
    }

    public static BlendEffect createWithAudio(String blendType, String maskPath, String audioPath) {
        return new BlendEffect(blendType, maskPath, audioPath);
    }

    @Override
    protected com.tencent.ptu.xffects.effects.layer.BaseEffect cloneEffect() {
        BlendEffect effect = new BlendEffect(blendType, maskPath, audioPath);
        effect.setRepeat(isRepeat());
        return effect;
    }
}
