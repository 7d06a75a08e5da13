package com.tencent.ptu.xffects.effects.layer;

import com.tencent.ptu.xffects.model.MediaSegment;

/**
 * Plays one timeline segment (a clip on a template) over the segment's own time range; with an
 * output size it is laid out inside that canvas (grid mode).
 */
public class DynamicStickerEffect extends PassThroughEffect {
    private final MediaSegment model;
    private final int outWidth;
    private final int outHeight;

    public DynamicStickerEffect(MediaSegment model) {
        this(model, 0, 0);
    }

    public DynamicStickerEffect(MediaSegment model, int outWidth, int outHeight) {
        this.model = model;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        if (model != null) {
            begin = model.getStartTime();
            end = model.getEndTime();
        }
    }

    public MediaSegment getModel() {
        return model;
    }

    @Override
    protected BaseEffect cloneEffect() {
        return new DynamicStickerEffect(model, outWidth, outHeight);
    }
}
