package com.tencent.ptu.xffects.model;

/** One layer's key values over its span (ms): scale, alpha, offset, weight and rotation. */
public class EffectParams {
    public long beginTime;
    public long endTime;
    public float scaleBegin = 1f;
    public float scaleEnd = 1f;
    public float alphaBegin = 1f;
    public float alphaEnd = 1f;
    public float xBegin;
    public float xEnd;
    public float yBegin;
    public float yEnd;
    public float startScaleX = 1f;
    public float endScaleX = 1f;
    public float startScaleY = 1f;
    public float endScaleY = 1f;
    public float startOffsetX;
    public float endOffsetX;
    public float startOffsetY;
    public float endOffsetY;
    public float startValue;
    public float endValue;
    public float startWeight;
    public float endWeight;
    public float rotation;
    public float alpha = 1f;

    /** The value at time t, straight between begin and end of the span. */
    public static float lerp(float begin, float end, long t, long beginTime, long endTime) {
        if (endTime <= beginTime) return end;
        float f = Math.max(0f, Math.min(1f, (float) (t - beginTime) / (endTime - beginTime)));
        return begin + (end - begin) * f;
    }
}
