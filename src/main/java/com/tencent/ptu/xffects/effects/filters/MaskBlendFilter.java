/*
 * Combines three input textures. The third texture's red channel chooses, per pixel, between the
 * first input and the second input read with its y flipped. A small vertex buffer holding a unit
 * square is filled at construction and kept on the instance.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Desc: 按遮罩混合两张纹理的滤镜
 */
public class MaskBlendFilter extends BaseFilter {

    /**
     * mix(v2,v1,v3.r) yields the second texture where the mask red is 0, the first where it is 1,
     * and an even blend at 0.5. The second and third textures are sampled at 1-y, so a coordinate
     * y of 0.2 reads row 0.8 of them.
     */
    private static String FRAGMENT_SOURCE =
            "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "varying highp vec2 textureCoordinate3;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "     lowp vec4 v1 = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp vec4 v2 = texture2D(inputImageTexture2, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n" +
            "     lowp vec4 v3 = texture2D(inputImageTexture3, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n" +
            "     gl_FragColor = mix(v2,v1,v3.r);\n" +
            "     // gl_FragColor = v2;\n" +
            "}\n";

    /**
     * Sized for four 2D vertices of four-byte floats, 32 bytes in all, in the native byte order
     * that OpenGL reads from direct buffers.
     */
    private FloatBuffer vertexBuffer = ByteBuffer
            .allocateDirect(4 * 2 * 4)//顶点坐标个数 * 每个坐标的浮点数 * 每个浮点数的字节数
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();


    public MaskBlendFilter() {
        super(FRAGMENT_SOURCE);
        float vertices[] = {
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f,
                1.0f, 0.0f,
        };
        // position(0) rewinds the buffer after put so a later reader starts at the first vertex.
        // The values span 0..1, not the -1..1 clip range used by AttributeFilter.POSITIONS.
        vertexBuffer.put(vertices).position(0);
    }
}
