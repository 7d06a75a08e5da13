package com.tencent.ptu.xffects.model;

/** One cell of a tiled grid, in 0..1 frame coordinates. */
public class ColorStop {
    public float xMin;
    public float xMax;
    public float yMin;
    public float yMax;
}
