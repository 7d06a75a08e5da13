package com.tencent.component.media.image;

import android.graphics.drawable.Drawable;

/** Wraps a loaded or placeholder image before it is shown (e.g. rounded corners, a frame). */
public interface ImageDecorator {
    Drawable decorate(Drawable image);
}
