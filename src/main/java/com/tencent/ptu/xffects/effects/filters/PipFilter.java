/*
 * Picks, at construction, one of two asset-loaded fragment shaders for a picture-in-picture
 * layout. Both shader strings are read once, when the class loads.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.ptu.common.utils.ContextHolder;

/**
 * Filter for the picture-in-picture effect
 */
public class PipFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER_X = AssetUtils.loadAssetsString(ContextHolder.getContext(), "shader/PIPFragmentShader_X.dat");
    private static final String FRAGMENT_SHADER_Y = AssetUtils.loadAssetsString(ContextHolder.getContext(), "shader/PIPFragmentShader_Y.dat");

    public PipFilter(boolean isRight, boolean isUp) {
        super(GLSLRender.FILTER_SHADER_NONE);
        // isRight wins when both flags are set, giving the X shader. When both are false, neither
        // update runs and the base constructor's FILTER_SHADER_NONE shader stays in place.
        if (isRight) {
            updateFragmentShader(FRAGMENT_SHADER_X);
        } else if (isUp) {
            updateFragmentShader(FRAGMENT_SHADER_Y);
        }
    }

    /**
     * make sure set the param before call super.ApplyGLSLFilter()
     */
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

    private void resetParams() {
    }

}
