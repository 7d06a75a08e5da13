/*
 * Samples the input at two zoom levels about the texture centre and blends the two samples by
 * their relative weights into an opaque image. The zoom factors and weights reach the shader as
 * the scales and alphas vec2 uniforms. Each ApplyGLSLFilter call stores defaults through
 * resetParams before the base setup, and setScales replaces them.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

import java.util.List;

/**
 * Desc: 两帧图像融合插值滤镜
 */
public class ZoomBlendFilter extends BaseFilter {

    public ZoomBlendFilter(){
        // Dividing the distance from the centre by a scale zooms in when the scale is above 1, so
        // with scale 2 the coordinate 0.9 samples 0.7. alpha1/(alpha1+alpha2) is the share of the
        // v1 sample: alphas (1,3) give 25% v1 and 75% v2. The scales and the alpha sum act as
        // divisors and must be nonzero.
        super("precision mediump float;\n" +
                "attribute vec4 position;\n" +
                "attribute vec2 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "void main(){\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate;\n" +
                "}",
                "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform vec2 scales;\n" +
                "uniform vec2 alphas;\n" +
                "uniform int layers;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "void main(void) {\n" +
                "    float scale1 = scales.x;\n" +
                "    float scale2 = scales.y;\n" +
                "    float alpha1 = alphas.x;\n" +
                "    float alpha2 = alphas.y;\n" +
                "    vec2 v1;\n" +
                "    vec2 v2;\n" +
                "    v1.x = (textureCoordinate.x - 0.5) / scale1 + 0.5;\n" +
                "    v1.y = (textureCoordinate.y - 0.5) / scale1 + 0.5;\n" +
                "    v2.x = (textureCoordinate.x - 0.5) / scale2 + 0.5;\n" +
                "    v2.y = (textureCoordinate.y - 0.5) / scale2 + 0.5;\n" +
                "\n" +
                "    gl_FragColor = vec4(mix(texture2D(inputImageTexture, v2).rgb, texture2D(inputImageTexture, v1).rgb, alpha1 / (alpha1 + alpha2)), 1.0);\n" +
                "}");
    }

    @Override
    public void ApplyGLSLFilter() {
        resetParams();
        super.ApplyGLSLFilter();
    }

    @Override
    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        resetParams();
        super.ApplyGLSLFilter(isOES, width, height);
    }

    /**
     * Reads only the first two entries of each list, and shorter lists throw
     * IndexOutOfBoundsException. The first of each pair drives the v1 sample.
     */
    public void setScales(int layers, List<Float> scale, List<Float> alpha){
        addParam(new Param.IntParam("layers", layers));
        addParam(new Param.Float2fParam("scales", scale.get(0), scale.get(1)));
        addParam(new Param.Float2fParam("alphas", alpha.get(0), alpha.get(1)));
    }

    /**
     * The defaults are both scales at 1 and alphas (0,1), so the mix weight is 0 and the output is
     * the unzoomed input.
     */
    private void resetParams(){
        addParam(new Param.IntParam("layers", 2));
        addParam(new Param.Float2fParam("scales", 1f, 1f));
        addParam(new Param.Float2fParam("alphas", 0f, 1f));
    }
}
