/*
 * Jitters the frame by shifting a slightly magnified image by random offsets at a fixed rate. The
 * shader subtracts the offset, divides the distance from centre by one plus the amplitude, and
 * draws transparent black where the sample falls outside the texture. While enabled, createFilter
 * picks new offsets at most once per 1000/frequency ms. onActiveChanged resets that timer when the
 * effect leaves its window.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;

import java.util.Random;

public class ShakeEffect extends BaseEffect {

    private boolean flipped = false;
    private long lastShakeTime;
    private int shakeFrequency;
    private float shakeAmplitude;

    /**
     * With amplitude 0.2 and zero offsets, texture coordinate 0 samples at (0 - 0.5) / 1.2 + 0.5 ≈
     * 0.083. Only the central part then fills the frame, magnified 1.2 times.
     */
    private BaseFilter shakeFilter = new BaseFilter(
                    "precision mediump float;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "\n" +
                    "uniform float xOffset;\n" +
                    "uniform float yOffset;\n" +
                    "uniform float xAmplitude;\n" +
                    "uniform float yAmplitude;\n" +
                    "\n" +
                    "void main(void) {\n" +
                    "    float x = (textureCoordinate.x - xOffset - 0.5) / (1.0 + xAmplitude) + 0.5;\n" +
                    "    float y = (textureCoordinate.y - yOffset - 0.5) / (1.0 + yAmplitude) + 0.5;\n" +
                    "    if(x > 0.0 && x < 1.0 && y > 0.0 && y < 1.0){\n" +
                    "        gl_FragColor = texture2D(inputImageTexture, vec2(x, y));\n" +
                    "    }else{\n" +
                    "        gl_FragColor = vec4(0, 0, 0, 0);\n" +
                    "    }\n" +
                    "}\n");

    public ShakeEffect(boolean reverse, int frequency, float amplitude
    ){
        this.flipped = reverse;
        this.shakeFrequency = frequency;
        this.shakeAmplitude = amplitude;
        this.lastShakeTime = 0;
    }

    @Override
    protected BaseEffect cloneEffect() {
        return new ShakeEffect(flipped, shakeFrequency, shakeAmplitude);
    }

    @Override
    protected void onInit(Bundle params) {
        // Offsets start at zero, while both amplitudes take the constructor's amplitude and stay
        // fixed.
        shakeFilter.addParam(new Param.FloatParam("xOffset", 0));
        shakeFilter.addParam(new Param.FloatParam("yOffset", 0));

        shakeFilter.addParam(new Param.FloatParam("xAmplitude", shakeAmplitude));
        shakeFilter.addParam(new Param.FloatParam("yAmplitude", shakeAmplitude));

        shakeFilter.ApplyGLSLFilter();

        // Resets the shake timer so a reinitialised effect does not wait on an old time.
        lastShakeTime = 0;
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        // enabled defaults to false in BaseEffect, so an effect never switched on shows only the
        // fixed zoom with zero offsets.
        if (enabled && shakeFrequency > 0) {
            // Frequency 10 gives 100 ms. A new offset is drawn only when more than 100 ms have
            // passed since the last one, and frames in between add no new offsets.
            float interval = 1000f / shakeFrequency;
            if (timestamp - lastShakeTime > interval) {
                lastShakeTime = timestamp;

                // random offset within [-0.5, 0.5) of the amplitude
                Random random = new Random();
                // nextInt(100) is 0 to 99, so with amplitude 0.2 the range is -0.1 to 0.098. For
                // example, a draw of 80 gives (0.80 - 0.5) × 0.2 = 0.06.
                float xOffset = (random.nextInt(100) / (float) 100 - 0.5f) * shakeAmplitude;
                float yOffset = (random.nextInt(100) / (float) 100 - 0.5f) * shakeAmplitude;

                shakeFilter.addParam(new Param.FloatParam("xOffset", xOffset));
                shakeFilter.addParam(new Param.FloatParam("yOffset", yOffset));
            }
        }
        else {
            // When disabled, or when frequency is zero or below, offsets go to zero every frame
            // but the amplitude zoom stays.
            shakeFilter.addParam(new Param.FloatParam("xOffset", 0));
            shakeFilter.addParam(new Param.FloatParam("yOffset", 0));
        }
        return shakeFilter;
    }

    @Override
    protected void onActiveChanged(long timestamp, boolean active, boolean sizeChanged) {
        super.onActiveChanged(timestamp, active, sizeChanged);

        if (!active) {
            // Leaving the window resets the timer, so after re-entry the first frame whose
            // timestamp exceeds one interval draws new offsets at once.
            lastShakeTime = 0;
        }
    }

    @Override
    protected void onRelease() {
        shakeFilter.setNextFilter(null, null);
    }

    @Override
    protected void onClear() {
        shakeFilter.ClearGLSL();
    }
}
