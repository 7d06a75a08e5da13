/*
 * Slides a panel view in and out with two caller-supplied animations, show and hide, and tracks
 * whether either one is running. Each animation's listener sets the shared animating flag on start
 * and clears it on end, then forwards the matching start or end event to an optional state
 * listener. show and hide are ignored while the flag is set unless forced, and each first stops
 * and rewinds both animations.
 */
package com.soldelix.tonot.gallery.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 浮层动画
 */
public class PanelAnimator {
    Animation showAnimation, hideAnimation;
    View view;
    /**
     * Set from the start callback to the end callback of either animation; it is the only guard
     * show and hide check, so one unforced call during a run is dropped.
     */
    boolean animating = false;
    AnimationStateListener listener;

    public interface AnimationStateListener {
        void onShowStart();

        void onShowEnd();

        void onHideStart();

        void onHideEnd();
    }

    public PanelAnimator(View target, Animation pullUp,
                         Animation pullDown) {
        view = target;
        showAnimation = pullUp;
        hideAnimation = pullDown;

        // Keeps each animation's final transform on the view after it ends, so the panel stays
        // where the last show or hide left it.
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);

        Animation.AnimationListener vShowListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                if (listener != null) {
                    listener.onShowStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (listener != null) {
                    listener.onShowEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        showAnimation.setAnimationListener(vShowListener);

        Animation.AnimationListener vHideListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                if (listener != null) {
                    listener.onHideStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (listener != null) {
                    listener.onHideEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        hideAnimation.setAnimationListener(vHideListener);
    }

    /**
     * May be called at any time or never; every callback checks for null before forwarding.
     */
    public void setStateListener(AnimationStateListener l) {
        listener = l;
    }

    /**
     * 显示动画
     *
     * @param vForce 强制状态
     */
    public void show(boolean vForce) {
        if (!animating || vForce) {
            // Stops and rewinds both animations before starting, so a forced call during a hide
            // still starts the show from its first frame, and the reverse.
            view.clearAnimation();

            showAnimation.cancel();
            hideAnimation.cancel();
            showAnimation.reset();
            hideAnimation.reset();

            view.startAnimation(showAnimation);
        }
    }

    /**
     * 隐藏动画
     *
     * @param vForce 强制状态
     */
    public void hide(boolean vForce) {
        if (!animating || vForce) {
            view.clearAnimation();

            showAnimation.cancel();
            hideAnimation.cancel();
            showAnimation.reset();
            hideAnimation.reset();

            view.startAnimation(hideAnimation);
        }
    }
}
