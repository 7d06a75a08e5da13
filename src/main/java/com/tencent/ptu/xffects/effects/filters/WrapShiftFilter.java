/*
 * Remaps texture coordinates along one axis with a quarter-size shift, choosing one of four fixed
 * shaders at construction. isVideo selects the x variants, and otherwise canScroll selects the y
 * variants. In every variant each half of the output shows the source's middle half, 0.25 to 0.75.
 * resetState true repeats that section in both halves, and false reflects it in the second half.
 * All four variants force opaque output.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/**
 * Desc: 使画面循环平移的滤镜
 */
public class WrapShiftFilter extends BaseFilter {


    public WrapShiftFilter(boolean isVideo, boolean canScroll, boolean resetState){
        super(GLSLRender.FILTER_SHADER_NONE);
        // When isVideo and canScroll are both false, no shader is set here and the base
        // FILTER_SHADER_NONE shader remains.
        if(resetState){
            // Repeat mode: x at or below 0.5 maps to x+0.25, above it to x-0.25. So 0 reads 0.25,
            // 0.5 reads 0.75, 0.51 reads 0.26 and 1.0 reads 0.75, giving two copies of the middle
            // section. The canScroll branch does the same on y.
            if(isVideo)
                updateFragmentShader("precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        "void main(void) {\n" +
                        "    float x = textureCoordinate.x;\n" +
                        "    if(x <= 0.5){\n" +
                        "        x = 0.25 + x;\n" +
                        "    }else{\n" +
                        "        x = x - 0.25;\n" +
                        "    }\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, vec2(x, textureCoordinate.y));\n" +
                        "    gl_FragColor.a = 1.0;\n" +
                        "}");
            else if(canScroll)
                updateFragmentShader("precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        "void main(void) {\n" +
                        "    float y = textureCoordinate.y;\n" +
                        "    if(y <= 0.5){\n" +
                        "        y = 0.25 + y;\n" +
                        "    }else{\n" +
                        "        y = y - 0.25;\n" +
                        "    }\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, vec2(textureCoordinate.x, y));\n" +
                        "    gl_FragColor.a = 1.0;\n" +
                        "}");
        }else{
            // Reflect mode: the second half maps to 1.25-x, so 0.6 reads 0.65 and 1.0 reads 0.25.
            // The right half is then a mirror of the left about x=0.5, with no seam. The canScroll
            // branch applies this on y.
            if(isVideo)
                updateFragmentShader("precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        "void main(void) {\n" +
                        "    float x = textureCoordinate.x;\n" +
                        "    if(x <= 0.5){\n" +
                        "        x = 0.25 + x;\n" +
                        "    }else{\n" +
                        "        x = 1.0 - x + 0.25;\n" +
                        "    }\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, vec2(x, textureCoordinate.y));\n" +
                        "    gl_FragColor.a = 1.0;\n" +
                        "}");
            else if(canScroll)
                updateFragmentShader("precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        "void main(void) {\n" +
                        "    float y = textureCoordinate.y;\n" +
                        "    if(y <= 0.5){\n" +
                        "        y = 0.25 + y;\n" +
                        "    }else{\n" +
                        "        y = 1.0 - y + 0.25;\n" +
                        "    }\n" +
                        "    gl_FragColor = texture2D(inputImageTexture, vec2(textureCoordinate.x, y));\n" +
                        "    gl_FragColor.a = 1.0;\n" +
                        "}");
        }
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

    private void resetParams(){

    }
}
