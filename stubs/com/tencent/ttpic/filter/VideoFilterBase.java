// Stand-in for the closed image/GL SDK (com.tencent.ttpic): called members only; it draws nothing.
package com.tencent.ttpic.filter;

import android.graphics.PointF;

import com.tencent.filter.BaseFilter;
import com.tencent.ttpic.gles.AttributeParam;
import com.tencent.ttpic.model.FaceActionCounter;
import com.tencent.ttpic.model.HandActionCounter;
import com.tencent.ttpic.util.VideoFilterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A filter of the video SDK: shaders, uniforms, vertex attributes and the draw mode. */
public class VideoFilterBase extends BaseFilter {
    protected int mSTextureHandle;
    protected final Map<String, AttributeParam> attribParams = new HashMap<>();
    protected VideoFilterUtil.DRAW_MODE drawMode = VideoFilterUtil.DRAW_MODE.TRIANGLE_FAN;
    protected int coordNum = 4;
    protected int width;
    protected int height;

    public VideoFilterBase(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void initParams() {
    }

    public void initAttribParams() {
    }

    public void updateVideoSize(int width, int height, double fov) {
        this.width = width;
        this.height = height;
    }

    public void updatePreview(List<PointF> facePoints, float[] phoneParam, Map<Integer, FaceActionCounter> faceActionCounters,
                              List<PointF> handPoints, Map<Integer, HandActionCounter> handActionCounters,
                              Set<Integer> actionPositive, float frameInterval, long pts) {
    }

    public void setDrawMode(VideoFilterUtil.DRAW_MODE mode) {
        drawMode = mode;
    }

    public void setCoordNum(int num) {
        coordNum = num;
    }

    public void addAttribParam(AttributeParam param) {
        attribParams.put(param.name, param);
    }

    public int getProgramIds() {
        return getmProgramIds();
    }

    public void clearGLSLSelf() {
        super.clearGLSLSelf();
        attribParams.clear();
    }
}
