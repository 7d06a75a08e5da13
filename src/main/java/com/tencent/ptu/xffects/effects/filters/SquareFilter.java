/*
 * Draws an input texture into an output texture of the given size. It first fills the output with
 * either a solid colour or a blurred copy of the input, then draws the input fitted on top. init
 * must run before drawing, and clear releases both filters and the frame. setFillTypeAndColor only
 * forwards to setFillParams.
 */
package com.tencent.ptu.xffects.effects.filters;

import android.opengl.GLES20;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;

/**
 * Fits a picture into the output square, filling the rest by fill type (0 colour, otherwise
 * blurred picture) and colour.
 */
public class SquareFilter {
    private final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
    private final GaussianBlurFilter blurFilter = new GaussianBlurFilter();
    private final Frame frame = new Frame();
    private int fillType;
    private final int[] fillColor = new int[3];

    public void init() {
        filter.ApplyGLSLFilter(false, 0, 0);
        blurFilter.ApplyGLSLFilter(false, 0, 0);
    }

    public void clear() {
        filter.ClearGLSL();
        blurFilter.ClearGLSL();
        frame.clear();
    }

    public void setFillParams(int type, int r, int g, int b) {
        fillType = type;
        fillColor[0] = r;
        fillColor[1] = g;
        fillColor[2] = b;
    }

    public void setFillTypeAndColor(int type, int r, int g, int b) {
        setFillParams(type, r, g, b);
    }

    public void drawSquare(int inTexture, int outTexture, int width, int height, int outWidth, int outHeight) {
        drawSquareWithRotation(inTexture, outTexture, width, height, outWidth, outHeight, 0);
    }

    /** The scale that fits width x height (turned by rotation) inside outWidth x outHeight. */
    public void drawSquareWithRotation(int inTexture, int outTexture, int width, int height, int outWidth, int outHeight, int rotation) {
        // A rotation of 90 or 270 (or -90) swaps the sides before fitting. A 1280x720 input turned
        // by 90 into 720x720 gives w=720 and h=1280, so scale = min(1.0, 0.5625) = 0.5625. A
        // non-positive side falls back to scale 1 instead of dividing by zero.
        boolean turned = rotation % 180 != 0;
        int w = turned ? height : width, h = turned ? width : height;
        double scale = w <= 0 || h <= 0 ? 1.0 : Math.min((double) outWidth / w, (double) outHeight / h);
        if (fillType == 0) {
            frame.bindFrame(outTexture, outWidth, outHeight, 0.0);
            // Colour components are 0-255 and are divided by 255 for GL, with alpha fixed at 1.
            GLES20.glClearColor(fillColor[0] / 255f, fillColor[1] / 255f, fillColor[2] / 255f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        } else {
            blurFilter.RenderProcess(inTexture, width, height, outWidth, outHeight, outTexture, 0.0, frame);
        }
        filter.RenderProcess(inTexture, width, height, outWidth, outHeight, outTexture, scale, frame);
    }
}
