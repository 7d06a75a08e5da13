package com.tencent.xffects.effects.filters.sticker;

import com.tencent.filter.Param;
import com.tencent.xffects.effects.filters.StickerFilter;
import com.tencent.xffects.model.sticker.DynamicSticker;

/**
 * Puts a sticker's picture at its place on the video: the rect is the sticker's size times its
 * scale, centred on its centre, turned by its rotation.
 */
public class TransformStickerFilter extends StickerFilter {
    protected final DynamicSticker sticker;
    private int width;
    private int height;

    public TransformStickerFilter(DynamicSticker sticker) {
        this.sticker = sticker;
    }

    /** The video size, and the ratio of the view the shader draws in. */
    public void setSize(int width, int height, double viewRatio) {
        this.width = width;
        this.height = height;
        addParam(new Param.FloatParam("viewRatio", (float) viewRatio));
    }

    public int getWidth() {
        return width;
    }

    protected int contentWidth() {
        return sticker.getWidth();
    }

    protected int contentHeight() {
        return sticker.getHeight();
    }

    public void updateFrame(long timeMs) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float w = contentWidth() * sticker.getScale() / width;
        float h = contentHeight() * sticker.getScale() / height;
        setRect(sticker.getCenterX() - w / 2, sticker.getCenterY() - h / 2, w, h);
        addParam(new Param.FloatParam("rotate", sticker.getRotate()));
    }
}
