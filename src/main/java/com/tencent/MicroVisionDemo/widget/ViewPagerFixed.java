/*
 * A ViewPager that catches IllegalArgumentException thrown by its touch handling, logs it, and
 * reports the event as unhandled instead of letting it propagate.
 */
package com.tencent.MicroVisionDemo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.oscar.base.utils.Logger;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.e(e);
            // Returning false marks the event as unconsumed, so later events of that gesture may
            // not be sent here.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.e(e);
            // Returning false leaves the gesture with the child views instead of the pager.
            return false;
        }
    }
}
