// Stand-in for the closed image/GL SDK (com.tencent.ttpic): called members only; it draws nothing.
package com.tencent.ttpic.filter;

import android.graphics.Bitmap;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;

/** Blends a watermark picture over a frame at a given place. */
public class VideoBlendFilter2 extends BaseFilter {
    private Bitmap watermark;
    private final int[] position = new int[6];
    private final Frame frame = new Frame();

    public VideoBlendFilter2() {
        super(GLSLRender.FILTER_SHADER_NONE);
    }

    public void setWatermarkBitmap(Bitmap bitmap) {
        watermark = bitmap;
    }

    public void setWatermarkPosition(int x, int y, int width, int height, int canvasWidth, int canvasHeight) {
        position[0] = x;
        position[1] = y;
        position[2] = width;
        position[3] = height;
        position[4] = canvasWidth;
        position[5] = canvasHeight;
    }

    /** The frame with the watermark; with no renderer it holds the input texture. */
    public Frame renderWatermark(int texture, int width, int height) {
        frame.bindFrame(texture, width, height, 1.0);
        return frame;
    }
}
