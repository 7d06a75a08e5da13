/*
 * Drives one AnimatedFilter by a progress value: each render sizes the filter to the video and
 * sets its progress from the current time, returning the same filter object every frame.
 */
package com.tencent.xffects.effects.actions;

import com.tencent.filter.BaseFilter;
import com.tencent.xffects.effects.filters.AnimatedFilter;

import java.util.Map;

public class AnimatedFilterAction extends BaseAction {

    public class ActionFilter extends AnimatedFilter {
    }


    private final ActionFilter filter;

    public AnimatedFilterAction() {
        this.filter = new ActionFilter();
    }

    @Override
    protected BaseAction newInstance() {
        return new AnimatedFilterAction();
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        filter.ApplyGLSLFilter(false, 0, 0);
        filter.setCenter(.5f, .5f);
    }

    @Override
    protected void releaseGl() {
        filter.ClearGLSL();
    }

    @Override
    public BaseFilter render(int inputTextureId, long timeUs) {
        // Disabled, progress stays at offsetY; enabled, the time fraction between begin and end
        // maps onto offsetX..offsetY, e.g. begin 0, end 1000000, time 250000, offsetX 0.2, offsetY
        // 0.6 gives 0.2 + 0.25 * 0.4 = 0.3.
        float par = offsetY;
        if (enabled) {
            par = (timeUs - begin) / (float)(end-begin);
            par = offsetX + par * (offsetY - offsetX);
        }
        filter.setSize(videoWidth, videoHeight);
        filter.setProgress(par);
        return filter;
    }

    @Override
    protected void detachFilters() {
        filter.setNextFilter(null, null);
    }
}
