package com.tencent.ptu.xffects.effects.layer.text;

/** One animation of a text line: font size, scale, colour (r, g, b, a) and position from begin to end (s). */
public class AnimateModel {
    public String name;
    public float begin;
    public float end;
    public float beginFontSize;
    public float endFontSize;
    public float beginScale = 1f;
    public float endScale = 1f;
    public float[] beginColor = new float[4];
    public float[] endColor = new float[4];
    public float[] beginPosition = new float[2];
    public float[] endPosition = new float[2];
}
