package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

public class StickerFilter extends BaseFilter {
    public StickerFilter() {
        // The box spans x in [left, left + stickerWidth] and y in [top - stickerHeight, top],
        // where top is already flipped. Outside it, the frame passes through. Inside, the sticker
        // blends over the frame by its own alpha, and mixRate then scales that blend.
        super("precision mediump float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "\n" +
                "uniform float stickerWidth;\n" +
                "uniform float stickerHeight;\n" +
                "\n" +
                "uniform float left;\n" +
                "uniform float top;\n" +
                "\n" +
                "uniform float mixRate;\n" +
                "\n" +
                "void main(void)\n" +
                "{\n" +
                "    float x = textureCoordinate.x;\n" +
                "    float y = textureCoordinate.y;\n" +
                "    if(x < left || x > left + stickerWidth || y > top || y < top - stickerHeight) {\n" +
                "        gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    } else {\n" +
                "        vec4 frameColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "        float stickerX = (x - left) / stickerWidth;\n" +
                "        float stickerY = (top - y) / stickerHeight;\n" +
                "        vec4 stickerColor = texture2D(inputImageTexture2, vec2(stickerX, stickerY));\n" +
                "        vec4 mixedColor = mix(frameColor, stickerColor, stickerColor.a);\n" +
                "        gl_FragColor = mix(frameColor, mixedColor, mixRate);\n" +
                "    }\n" +
                "}\n");
    }

    /**
     * make sure set the param before call super.ApplyGLSLFilter()
     */
    @Override
    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        // Each apply adds a full-frame rect and mixRate 1.
        resetParams();
        super.ApplyGLSLFilter(isOES, width, height);
    }

    /**
     * make sure set the param before call super.ApplyGLSLFilter()
     */
    @Override
    public void ApplyGLSLFilter() {
        resetParams();
        super.ApplyGLSLFilter();
    }

    private void resetParams() {
        setMixRate(1);
        setStickerRect(0, 0, 1, 1);
    }

    /**
     * set the size of rect informed the sticker should draw in the frame-texture image.
     * the rect is a relative value as the whole frame-texture image.
     *
     * @param left   the relative distance of left-boundary between the rect and the whole image
     * @param top    the relative distance of top-boundary between the rect and the whole image
     * @param width  as the name suggest
     * @param height as the name suggest
     */
    public void setStickerRect(float left, float top, float width, float height) {
        addParam(new Param.FloatParam("left", left));
        // Flips top into the shader's y, so 0.2 becomes 0.8. With rect (0.1, 0.2, 0.3, 0.4), x
        // spans [0.1, 0.4] and y spans [0.4, 0.8]. The texel (0.25, 0.6) then reads the sticker at
        // (0.5, 0.5). Width and height must be non-zero, because the shader divides by them.
        addParam(new Param.FloatParam("top", 1 - top));
        addParam(new Param.FloatParam("stickerWidth", width));
        addParam(new Param.FloatParam("stickerHeight", height));
    }

    /**
     * set the mixRate of two color , the mix-color and frame-image should
     * perform a linear difference clip scheme with mixRate 1 and 0 respectively.
     *
     * @param mixRate (0.0 ~ 1.0)
     */
    public void setMixRate(float mixRate) {
        // Clamped to [0, 1], so 2 becomes 1. NaN passes both checks unchanged.
        if (mixRate < 0) {
            mixRate = 0;
        } else if (mixRate > 1) {
            mixRate = 1.0f;
        }
        addParam(new Param.FloatParam("mixRate", mixRate));
    }

}
