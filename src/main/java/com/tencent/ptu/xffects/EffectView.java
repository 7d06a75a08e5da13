package com.tencent.ptu.xffects;

import com.tencent.ptu.xffects.model.FrameStyle;

public class EffectView {
    /** True when the style has tracks to draw. */
    public static boolean isValidFrameStyle(FrameStyle style) {
        return style != null && style.tracks != null && !style.tracks.isEmpty();
    }
}
