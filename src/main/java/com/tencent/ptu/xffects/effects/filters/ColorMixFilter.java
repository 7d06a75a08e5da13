/*
 * Tints the input image toward one RGBA colour and always outputs an opaque pixel. The colour's
 * fourth component serves as the blend weight, not as transparency.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

/**
 * Desc: 颜色混合滤镜
 */
public class ColorMixFilter extends BaseFilter {

    public ColorMixFilter(){
        super("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform vec4 uInputColor;\n" +
                "\n" +
                "void main(void) {\n" +
                "    gl_FragColor = mix(texture2D(inputImageTexture, textureCoordinate), uInputColor, uInputColor.a);\n" +
                "    gl_FragColor.a = 1.0;\n" +
                "}");
    }

    @Override
    public void ApplyGLSLFilter(){
        // Stores a zero-weight colour before the base setup, so the image passes through unchanged
        // unless setInputColor supplies a weight.
        setInputColor(0f, 0f, 0f, 0f);
        super.ApplyGLSLFilter();
    }

    @Override
    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        setInputColor(0f, 0f, 0f, 0f);
        super.ApplyGLSLFilter(isOES, width, height);
    }

    /**
     * percentage is not clamped; for example (1,0,0,0.25) mixes 25% pure red into every pixel.
     */
    public void setInputColor(float red, float green, float blue, float percentage){
        addParam(new Param.FloatsParam("uInputColor", new float[]{red, green, blue, percentage}));
    }

}
