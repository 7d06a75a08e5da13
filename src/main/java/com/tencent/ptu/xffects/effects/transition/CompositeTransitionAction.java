/*
 * Combines a scene transition and a blend action into one effect whose filter chain runs the
 * scene's filters first and then the blend's. Video-info bundles passed to init and to
 * updateVideoInfo are merged into one cached bundle and forwarded to both sub-actions. The scene
 * action's decoders and the blend action's initialisation are deferred until a frame request lands
 * in the last 1000 ms before the effect begins. When the effect stops being active, both are
 * released so that they can be prepared again for the next activation.
 */
package com.tencent.ptu.xffects.effects.transition;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.blend.BlendAction;

public class CompositeTransitionAction extends BaseEffect {

    /**
     * Either sub-action may be null, and every method checks for that before use, so a composite
     * with only one part still works.
     */
    public SceneTransitionAction sceneAction;
    public BlendAction blendAction;

    /**
     * Holds the first bundle received, by reference. Later non-null bundles are merged into it
     * with putAll, so keys accumulate and newer values win. If the first bundle is null, the next
     * call simply replaces it.
     */
    private Bundle cachedBundle;

    /**
     * The clone gets its own copies of the sub-actions but no cached bundle, which is filled again
     * once the clone is initialised.
     */
    @Override
    protected BaseEffect cloneEffect() {
        CompositeTransitionAction action = new CompositeTransitionAction();
        if(blendAction != null) {
            action.blendAction = (BlendAction)blendAction.copy();
        }
        if(sceneAction != null) {
            action.sceneAction = (SceneTransitionAction) sceneAction.copy();
        }

        return action;
    }

    @Override
    protected void onInit(Bundle params) {
        DebugLogger.debug(tag, "doInit");

        if(sceneAction != null) {
            sceneAction.init(params);
        }

        // The blend action is not initialised here. The cached bundle is kept so that
        // blendAction.init can receive it later in getFilter.
        readVideoInfo(params);
    }

    @Override
    public void updateVideoInfo(Bundle params) {
        DebugLogger.debug(tag, "setVideoParams");
        super.updateVideoInfo(params);

        readVideoInfo(params);
    }

    private void readVideoInfo(Bundle params) {
        DebugLogger.debug(tag, "update fill type params: " + params);
        if(cachedBundle == null) {
            cachedBundle = params;
        } else if(params != null) {
            cachedBundle.putAll(params);
        }

        if(sceneAction != null) {
            sceneAction.updateVideoInfo(cachedBundle);
        }
        if(blendAction != null) {
            blendAction.updateVideoInfo(cachedBundle);
        }
    }

    @Override
    public BaseFilter getFilter(int input, long dur, long left, long gone) {

        long t;
        // This is the warm-up window. For example, with begin=5000, left=4200 gives a gap of 800,
        // which is within 1000, so initialisation runs. left=3900 gives a gap of 1100 and is
        // skipped. Any left at or past begin also skips this block.
        if(left < begin && begin - left <= 1000) {
            if (sceneAction != null && !sceneAction.isDynamicInitialized()) {
                DebugLogger.debug(tag, "tryGetFilter init mSceneTransitionAction");
                t = System.currentTimeMillis();
                sceneAction.dynamicInit();
                logCost(t, "mSceneTransitionAction.dynamicInit");
            }
            if (blendAction != null && !blendAction.isInitialized()) {
                DebugLogger.debug(tag, "tryGetFilter init mBlendAction");
                t = System.currentTimeMillis();
                blendAction.init(cachedBundle);
                logCost(t, "mBlendAction.dynamicInit");
            }
        }

        // The filter returned by the base class is discarded, and isActive() is read after this
        // call.
        super.getFilter(input, dur, left, gone);

        if(!isActive()) {
            return null;
        }

        // Rebases time to the start of the effect, so left=5300 with begin=5000 becomes 300. That
        // value is passed to the sub-actions as both their duration and their time.
        left -= begin;

        BaseFilter first = null;
        if (sceneAction != null) {
            t = System.currentTimeMillis();
            first = sceneAction.getFilter(input, left, left, gone);
            logCost(t, "mSceneTransitionAction.tryGetFilter");
        }


        if (blendAction != null) {
            t = System.currentTimeMillis();
            BaseFilter blend = blendAction.getFilter(input, left, left, gone);
            logCost(t, "mBlendAction.tryGetFilter");
            if (first == null) {
                return blend;
            } else {
                // Appends the blend filter after the tail of the scene chain and returns the head.
                // The blend output is therefore applied on top of the scene output.
                first.getLastFilter().setNextFilter(blend, null);
                return first;
            }
        }

        return first;
    }

    /**
     * Works like getFilter, but during the warm-up window it also hands the current input texture
     * and its size to the scene action.
     */
    public BaseFilter getFilterWithSize(int input, long dur, long left, long gone, int width, int height, boolean needNormalize) {

        long t;
        if(left < begin && begin - left <= 1000) {
            if (sceneAction != null && !sceneAction.isDynamicInitialized()) {
                DebugLogger.debug(tag, "tryGetFilter init mSceneTransitionAction");
                t = System.currentTimeMillis();
                sceneAction.dynamicInit();
                logCost(t, "mSceneTransitionAction.dynamicInit");
            }
            if (blendAction != null && !blendAction.isInitialized()) {
                DebugLogger.debug(tag, "tryGetFilter init mBlendAction");
                t = System.currentTimeMillis();
                blendAction.init(cachedBundle);
                logCost(t, "mBlendAction.dynamicInit");
            }

            // The passthrough frame is refreshed only inside the warm-up window, so a non-video
            // scene blends the frame captured shortly before begin.
            if (sceneAction != null) {
                sceneAction.updatePassthroughFrame(input, width, height);
            }
        }

        super.getFilter(input, dur, left, gone);

        if(!isActive()) {
            return null;
        }

        left -= begin;

        BaseFilter first = null;
        if (sceneAction != null) {
            t = System.currentTimeMillis();
            first = sceneAction.getFilter(input, left, left, gone);
            logCost(t, "mSceneTransitionAction.tryGetFilter");
        }


        if (blendAction != null) {
            t = System.currentTimeMillis();
            BaseFilter blend = blendAction.getFilter(input, left, left, gone);
            logCost(t, "mBlendAction.tryGetFilter");
            if (first == null) {
                return blend;
            } else {
                first.getLastFilter().setNextFilter(blend, null);
                return first;
            }
        }

        return first;
    }

    private void logCost(long t, String info) {
    }

    @Override
    protected void onActiveChanged(long left, boolean isActive, boolean negative) {
        // Only deactivation triggers work here. The scene action drops its decoders via
        // dynamicClear but keeps its GL objects, while the blend action is fully cleared and
        // re-initialised on the next warm-up.
        if (!isActive) {
            DebugLogger.debug(tag, "onActiveStateChanged: not active, clear, time = " + left);
            if (sceneAction != null) {
                sceneAction.dynamicClear();
            }

            if (blendAction != null) {
                blendAction.clear();
            }
        }
    }

    @Override
    protected void onRelease() {
    }

    /**
     * A full teardown: unlike deactivation, the scene action also frees its textures and filters.
     */
    @Override
    protected void onClear() {
        DebugLogger.debug(tag, "doClear");
        if (sceneAction != null) {
            sceneAction.clear();
        }

        if (blendAction != null) {
            blendAction.clear();
        }
    }
}
