// Stand-in for the closed image/GL SDK (com.tencent.filter): called members only; it draws nothing.
package com.tencent.filter;

import java.util.HashMap;

/** A filter of a chain: its shaders, parameters and the next filter. Rendering passes frames through unchanged. */
public class BaseFilter {
    protected String vertexShader;
    protected String fragmentShader;
    protected final HashMap<String, Param> params = new HashMap<>();
    protected BaseFilter mNextFilter;
    public boolean needFlipBlend;
    protected int effectIndex;
    protected float adjustParam;

    public BaseFilter(int shader) {
    }

    public BaseFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void ApplyGLSLFilter() {
        ApplyGLSLFilter(false, 0, 0);
    }

    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        for (BaseFilter f = mNextFilter; f != null; f = f.mNextFilter) f.ApplyGLSLFilter(isOES, width, height);
    }

    public void ClearGLSL() {
        for (Param p : params.values()) p.clear();
        if (mNextFilter != null) mNextFilter.ClearGLSL();
    }

    public void addParam(Param param) {
        params.put(param.name, param);
    }

    public void initialParams(int program) {
        for (Param p : params.values()) p.initialParams(program);
    }

    public void OnDrawFrameGLSL() {
    }

    public void setNextFilter(BaseFilter next, int[] params) {
        mNextFilter = next;
    }

    public BaseFilter getmNextFilter() {
        return mNextFilter;
    }

    public BaseFilter getLastFilter() {
        BaseFilter f = this;
        while (f.mNextFilter != null) f = f.mNextFilter;
        return f;
    }

    /** Renders the texture into frame; with no renderer the frame holds the input texture. */
    public Frame RenderProcess(int texture, int width, int height) {
        Frame frame = new Frame();
        frame.bindFrame(texture, width, height, 1.0);
        return frame;
    }

    public void RenderProcess(int texture, int width, int height, int outTexture, double scale, Frame frame) {
        frame.bindFrame(outTexture > 0 ? outTexture : texture, width, height, scale);
    }

    public boolean setPositions(float[] positions) {
        return true;
    }

    public boolean setTexCords(float[] texCords) {
        return true;
    }

    public void setEffectIndex(int index) {
        effectIndex = index;
    }

    public void setAdjustParam(float value) {
        adjustParam = value;
    }

    /** The GL program of this filter; 0, none is built. */
    public int getmProgramIds() {
        return 0;
    }

    public void nativeUpdateMatrix(float[] matrix) {
    }

    /** Called before each draw, to set the extra vertex arrays of a subclass. */
    public void beforeRender(int width, int height, int texture) {
    }

    public void nativeSetRotationAndFlip(int rotation, int flipX, int flipY) {
    }

    public void clearGLSLSelf() {
        for (Param p : params.values()) p.clear();
    }

    public void updateFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void nativeUpdateModelMatrix(float[] matrix) {
    }

    public void RenderProcess(int texture, int width, int height, int outWidth, int outHeight, int outTexture, double scale, Frame frame) {
        frame.bindFrame(outTexture > 0 ? outTexture : texture, outWidth, outHeight, scale);
    }
}
