/*
 * A ViewPager whose swiping stays off until setCanScroll(true). While it is off, the pager neither
 * intercepts nor handles touches, so they pass to its pages and parents and no swipe turns the
 * page.
 */
package com.soldelix.tonot.uibase.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    /**
     * Defaults to false, so swipe paging is disabled from construction.
     */
    private boolean scrollEnabled;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
