/*
 * A Scroller that ignores any requested duration; both startScroll overloads forward the same
 * start point and distance but animate over a fixed 500 milliseconds.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滑动时长固定为500毫秒
 */
public class FixedDurationScroller extends Scroller {

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped here.
        super.startScroll(startX, startY, dx, dy, 500);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, 500);
    }

}
