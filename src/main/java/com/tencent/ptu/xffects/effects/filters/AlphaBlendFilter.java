/*
 * Blends a second input texture over the first with a caller-set weight and always writes an
 * opaque result. setAlpha passes the weight to the shader as the texture2Alpha uniform. The two
 * ApplyGLSLFilter overrides only defer to the base class.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

/**
 * Desc:可调节透明度的融合滤镜
 */
public class AlphaBlendFilter extends BaseFilter {
    /**
     * mix gives base*(1-a)+overlay*a, so a texture2Alpha of 0 shows only the first input and 1
     * shows only the second; the output alpha is then forced to 1.0.
     */
    private static String FRAGMENT_SOURCE =
            "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "uniform float texture2Alpha;\n" +
            "\n" +
            "void main(){\n" +
            "    vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 overlay = texture2D(inputImageTexture2, vec2(textureCoordinate.x, textureCoordinate.y));\n" +
            "    gl_FragColor = mix(base, overlay, texture2Alpha);\n" +
            "    gl_FragColor.a = 1.0;\n" +
            "}\n";

    public AlphaBlendFilter(){
        super(FRAGMENT_SOURCE);
    }

    @Override
    public void ApplyGLSLFilter() {
        super.ApplyGLSLFilter();
    }

    @Override
    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        super.ApplyGLSLFilter(isOES, width, height);
    }

    public void setAlpha(float alpha){
        // Clamps the weight into [0,1] before storing it, so -0.3 becomes 0 and 1.7 becomes 1.
        if(alpha < 0){
            alpha = 0;
        }else if(alpha > 1){
            alpha = 1f;
        }
        addParam(new Param.FloatParam("texture2Alpha", alpha));
    }

}
