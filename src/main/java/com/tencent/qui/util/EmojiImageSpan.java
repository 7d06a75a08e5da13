package com.tencent.qui.util;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An emoji icon in text; the alignment is ImageSpan's (0 bottom, 1 baseline). */
public class EmojiImageSpan extends ImageSpan {
    public EmojiImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
