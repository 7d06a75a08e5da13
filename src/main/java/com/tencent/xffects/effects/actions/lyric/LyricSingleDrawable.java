package com.tencent.xffects.effects.actions.lyric;

/**
 * The lyric line shown over the video; its look is set by a LyricSinglePaintParam.
 */
public class LyricSingleDrawable {
    /** How a lyric line is painted. */
    public static class LyricSinglePaintParam {
    }
}
