/*
 * Samples one input texture at two offset positions and blends the two samples, which gives a
 * double-image shift. The offsets reach the shader as the xoffsets and yoffsets uniforms. Each
 * ApplyGLSLFilter call first stores zero offsets and a layers value of 2 through resetParams, then
 * runs the base setup. setOffsets replaces those values with caller-chosen ones.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

import java.util.List;

/**
 * Desc: 两帧图像融合插值滤镜
 */
public class DualOffsetBlendFilter extends BaseFilter {

    public DualOffsetBlendFilter(){
        // Each sample weighs 0.5 when its shifted coordinate stays inside [0,1] and 0 when it
        // falls outside. The mix weight v1.z/(v1.z+v2.z) therefore gives a 50/50 blend when both
        // are inside and only the in-range sample when one is outside. It falls back to 0.5 when
        // both are outside. Example: at x=0.9 with xoffsets (0.2,-0.2), v1.x=1.1 is outside and
        // v2.x=0.7 is inside, so the weight is 0 and only the v2 sample is shown.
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
                "uniform vec2 xoffsets;\n" +
                "uniform vec2 yoffsets;\n" +
                "uniform int layers;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "void main(void) {\n" +
                "    float xoffset1 = xoffsets.x;\n" +
                "    float xoffset2 = xoffsets.y;\n" +
                "    float yoffset1 = yoffsets.x;\n" +
                "    float yoffset2 = yoffsets.y;\n" +
                "    vec3 v1;\n" +
                "    vec3 v2;\n" +
                "    v1.x = textureCoordinate.x + xoffset1;\n" +
                "    v1.y = textureCoordinate.y + yoffset1;\n" +
                "    v2.x = textureCoordinate.x + xoffset2;\n" +
                "    v2.y = textureCoordinate.y + yoffset2;\n" +
                "\n" +
                "    if (v1.x < 0.0 || v1.x > 1.0 || v1.y < 0.0 || v1.y > 1.0) {\n" +
                "        v1.z = 0.0;\n" +
                "    } else {\n" +
                "        v1.z = 0.5;\n" +
                "    }\n" +
                "\n" +
                "    if (v2.x < 0.0 || v2.x > 1.0 || v2.y < 0.0 || v2.y > 1.0) {\n" +
                "        v2.z = 0.0;\n" +
                "    } else {\n" +
                "        v2.z = 0.5;\n" +
                "    }\n" +
                "\n" +
                "    gl_FragColor = vec4(mix(texture2D(inputImageTexture, v2.xy).rgb, texture2D(inputImageTexture, v1.xy).rgb, (v1.z + v2.z) > 0.0 ? v1.z / (v1.z + v2.z) : 0.5), 1.0);\n" +
                "}");
    }

    @Override
    public void ApplyGLSLFilter() {
        // Resets to zero offsets before the program is set up, so a fresh apply starts from an
        // unshifted image.
        resetParams();
        super.ApplyGLSLFilter();
    }

    @Override
    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        resetParams();
        super.ApplyGLSLFilter(isOES, width, height);
    }

    /**
     * Reads only the first two entries of each list, and a list shorter than two throws
     * IndexOutOfBoundsException. The first entry drives the v1 sample and the second drives the v2
     * sample.
     */
    public void setOffsets(int layers, List<Float> xOffset, List<Float> yOffset){
        addParam(new Param.IntParam("layers", layers));
        addParam(new Param.Float2fParam("xoffsets", xOffset.get(0), xOffset.get(1)));
        addParam(new Param.Float2fParam("yoffsets", yOffset.get(0), yOffset.get(1)));
    }

    /**
     * With both offsets at zero, the two samples read the same texel, so the output equals the
     * input with alpha 1.
     */
    private void resetParams(){
        addParam(new Param.IntParam("layers", 2));
        addParam(new Param.Float2fParam("xoffsets", 0f, 0f));
        addParam(new Param.Float2fParam("yoffsets", 0f, 0f));
    }
}
