// Stand-in for the closed image/GL SDK (com.tencent.filter): called members only; it draws nothing.
package com.tencent.filter;

/** Copies an external (camera/video) texture into a frame, rotated and flipped. */
public class SurfaceTextrueFilter extends BaseFilter {
    private int rotation;

    public SurfaceTextrueFilter() {
        super(GLSLRender.FILTER_SHADER_NONE);
    }

    public void nativeSetRotationAndFlip(int rotation, int flipX, int flipY) {
        this.rotation = rotation;
    }
}
