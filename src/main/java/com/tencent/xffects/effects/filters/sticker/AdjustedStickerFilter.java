package com.tencent.xffects.effects.filters.sticker;

import android.graphics.Bitmap;

import com.tencent.xffects.model.sticker.DynamicSticker;

/**
 * Puts a sticker's text picture at the sticker's place, sized by the text picture.
 */
public class AdjustedStickerFilter extends TransformStickerFilter {
    public AdjustedStickerFilter(DynamicSticker sticker) {
        super(sticker);
    }

    @Override
    protected int contentWidth() {
        Bitmap b = sticker.getTextBitmap();
        return b == null ? 0 : b.getWidth();
    }

    @Override
    protected int contentHeight() {
        Bitmap b = sticker.getTextBitmap();
        return b == null ? 0 : b.getHeight();
    }
}
