// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only.
package com.tencent.ttpic.model;

public class Point3D {
    public float x;
    public float y;
    public float z;
}
