/*
 * Builds a fragment shader at construction that mirrors the input about the image centre. The two
 * flags choose one of four shader bodies, and the chosen body is spliced into a fixed shader
 * wrapper. The four bodies are: mirror both axes, mirror x in a letterboxed band, mirror y in a
 * pillarboxed band, or a plain copy when both flags are false.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;

/**
 * Desc: 使画面镜像的滤镜
 */
public class MirrorFilter extends BaseFilter {

    public MirrorFilter(boolean horizon, boolean vertical){
        super(buildShaderSource(horizon, vertical));
    }

    private static String buildShaderSource(boolean horizon, boolean vertical){
        // This pass-through body is kept when neither flag is set.
        String content = "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);";
        if(horizon && vertical){
            // (0.5-|t-0.5|)*2 maps t=0 to 0, 0.25 to 0.5, 0.5 to 1 and 1 to 0. Each half of the
            // output therefore shows the full image stretched twice, with the second half
            // reflected, on both axes.
            content = "highp vec2 mirroredCorrdinate;\n" +
                    "mirroredCorrdinate.x = (0.5-abs(textureCoordinate.x-0.5))*2.0;\n" +
                    "mirroredCorrdinate.y = (0.5-abs(textureCoordinate.y-0.5))*2.0;\n" +
                    "gl_FragColor = texture2D(inputImageTexture, mirroredCorrdinate);";
        }else if(horizon){
            // Rows outside y 0.25..0.75 are painted black. The middle band maps y through
            // (y-0.25)*2, so 0.25 reads row 0 and 0.75 reads row 1, which fits the whole image
            // height into half the output. x is mirrored with the same fold as above.
            content = "if (textureCoordinate.y < 0.25 || textureCoordinate.y > 0.75) {\n" +
                    "    gl_FragColor = vec4(0.0,0.0,0.0,1.0);\n" +
                    "} else {\n" +
                    "    highp vec2 mirroredCorrdinate;\n" +
                    "    mirroredCorrdinate.y = (textureCoordinate.y-0.25)*2.0;\n" +
                    "    mirroredCorrdinate.x = (0.5-abs(textureCoordinate.x-0.5))*2.0;\n" +
                    "    gl_FragColor = texture2D(inputImageTexture, mirroredCorrdinate);\n" +
                    "}";
        }else if(vertical){
            // Same scheme with the axes swapped: columns outside x 0.25..0.75 are black, the
            // middle band holds the whole image width, and y is mirrored.
            content = "if (textureCoordinate.x < 0.25 || textureCoordinate.x > 0.75) {\n" +
                    "    gl_FragColor = vec4(0.0,0.0,0.0,1.0);\n" +
                    "} else {\n" +
                    "    highp vec2 mirroredCorrdinate;\n" +
                    "    mirroredCorrdinate.x = (textureCoordinate.x-0.25)*2.0;\n" +
                    "    mirroredCorrdinate.y = (0.5-abs(textureCoordinate.y-0.5))*2.0;\n" +
                    "    gl_FragColor = texture2D(inputImageTexture, mirroredCorrdinate);\n" +
                    "}";
        }

        String FRAGMENT_SOURCE =
                "precision mediump float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform int mirrorType;\n" +
                        "\n" +
                        "void main(void) {\n" +
                        content + "\n" +
                        "}";
        return FRAGMENT_SOURCE;
    }

}
