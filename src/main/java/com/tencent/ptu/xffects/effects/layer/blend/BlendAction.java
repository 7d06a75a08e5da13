/*
 * Blends frames through its own filter. onInit prepares the filter and gives it the texture at
 * maskPath as inputImageTexture2, and createFilter returns that same filter for every frame.
 * onRelease unlinks whatever follows the filter, and onClear calls ClearGLSL on it. cloneEffect
 * copies the three paths and the repeat flag but builds a new filter.
 */
package com.tencent.ptu.xffects.effects.layer.blend;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;

/**
 * Blends the frame with a mask video (and its sound) in the given blend mode; "alpha_x" carries
 * the alpha mask's name.
 */
public class BlendAction extends TransitionEffect {
    public final String blendType;
    public final String maskPath;
    public final String audioPath;
    private boolean repeat;
    protected final BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    public BlendAction(String blendType, String maskPath, String audioPath) {
        this.blendType = blendType;
        this.maskPath = maskPath;
        this.audioPath = audioPath;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRepeat() {
        return repeat;
    }

    @Override
    protected com.tencent.ptu.xffects.effects.layer.BaseEffect cloneEffect() {
        BlendAction action = new BlendAction(blendType, maskPath, audioPath);
        action.repeat = repeat;
        return action;
    }

    @Override
    protected void onInit(Bundle params) {
        filter.ApplyGLSLFilter(false, 0, 0);
        // The mask is registered once per init. Because maskPath is final, using a different mask
        // needs a new action.
        filter.addParam(new Param.TextureResParam("inputImageTexture2", maskPath, 33986));
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        return filter;
    }

    @Override
    protected void onRelease() {
        filter.setNextFilter(null, null);
    }

    @Override
    protected void onClear() {
        filter.ClearGLSL();
    }
}
