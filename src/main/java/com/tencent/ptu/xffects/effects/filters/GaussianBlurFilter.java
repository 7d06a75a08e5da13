/*
 * Blurs the input by building two blur passes from generated shaders. Each time the program is
 * applied, it chains them after this pass-through filter, replacing the passes from any earlier
 * apply.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.ttpic.BlurShaderBuilder;

/**
 * The gaussian blur filter chains two separate BaseFilter passes
 */
public class GaussianBlurFilter extends BaseFilter {
    // First blur pass
    private BaseFilter firstPass = null;
    // Second blur pass
    private BaseFilter secondPass = null;

    int width;
    int height;

    public GaussianBlurFilter(){
        super(GLSLRender.FILTER_SHADER_NONE);
    }
    @Override
    public void ApplyGLSLFilter(boolean isOES, float width, float height) {
        this.width = (int) width;
        this.height = (int) height;
        // The blur strength is fixed at a sigma of 10, and the branch below always runs.
        float beginBlurSize = 10F;
        int blurSize = 0;
        if (beginBlurSize >= 1) {
            // Finds the widest offset at which the Gaussian weight stays at or above 1/256, then
            // rounds it up to an even number. For sigma 10: sqrt(2*pi*100) is about 25.07,
            // ln(25.07/256) is about -2.32, and sqrt(200*2.32) is about 21.56. That floors to 21
            // and is bumped to 22.
            blurSize = (int) Math.floor(Math.sqrt(-2.0 * Math.pow(beginBlurSize, 2) * Math.log(1.0 / 256 * Math.sqrt(2 * Math.PI * Math.pow(beginBlurSize, 2)))));
            blurSize += (blurSize % 2);
        }
        // Earlier passes are cleared before new ones are built, because every apply creates a
        // fresh pair.
        if (firstPass != null) {
            firstPass.ClearGLSL();
        }
        if (secondPass != null) {
            secondPass.ClearGLSL();
        }
        firstPass = new BaseFilter(BlurShaderBuilder.buildFragmentShader(blurSize, beginBlurSize, true));
        secondPass = new BaseFilter(BlurShaderBuilder.buildFragmentShader(blurSize, beginBlurSize, false));
        // Chain order is this filter, then the pass built with true, then the pass built with
        // false.
        setNextFilter(firstPass, null);
        firstPass.setNextFilter(secondPass, null);

        super.ApplyGLSLFilter(isOES, width, height);
    }
}
