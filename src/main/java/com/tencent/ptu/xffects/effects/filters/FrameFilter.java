/*
 * Sets up a quad-drawing program whose shaders are loaded from asset files. It registers default
 * uniforms for a texture transform: canvas size, anchor, scale, rotation and alpha. It also
 * exposes drawFrame to issue the draw with whatever program is current.
 */
package com.tencent.ptu.xffects.effects.filters;

import android.opengl.GLES20;

import com.tencent.filter.Param;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.ptu.common.utils.ContextHolder;

public class FrameFilter extends AttributeFilter {
    /**
     * Both shader strings are read once, when the class is first loaded, so ContextHolder must
     * already hold a context by then.
     */
    public static final String VERTEX_SHADER = AssetUtils.loadAssetsString(ContextHolder.getContext(), "shader/FrameVertexShader.dat");
    public static final String FRAGMENT_SHADER = AssetUtils.loadAssetsString(ContextHolder.getContext(), "shader/FrameFragmentShader.dat");

    /**
     * 初始化Program
     */
    public FrameFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        initParams();
    }

    /**
     * 设置属性变量的默认参数
     */
    public void initParams() {
        // 默认开启纹理变换
        addParam(new Param.IntParam("texNeedTransform", 1));
        // 初始化画布大小
        addParam(new Param.Float2fParam("canvasSize", 0, 0));
        // 初始化素材中心坐标
        addParam(new Param.Float2fParam("texAnchor", 0, 0));
        // 初始化素材缩放系数
        addParam(new Param.FloatParam("texScale", 1.f));
        // 初始化素材旋转角度
        addParam(new Param.FloatParam("texRotate", 0));
        // 初始化素材透明度
        addParam(new Param.FloatParam("texAlpha", 1.0f));
    }

    /**
     * Draw the quad using current program
     */
    public void drawFrame() {
        // Draws the four vertices set by AttributeFilter.applyQuad as a triangle fan, which is two
        // triangles covering the quad. glFinish then blocks until the GPU has finished the draw.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        GLES20.glFinish();
    }
}
