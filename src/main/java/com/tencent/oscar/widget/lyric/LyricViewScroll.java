/*
 * A scroll view with an on/off switch: while scrolling is off it neither intercepts its children's
 * touches nor handles any itself, so they go to the children or back up to the parent; switching
 * it on restores normal scrolling.
 */
package com.tencent.oscar.widget.lyric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** Scrolls the lyric lines; with scrolling off it ignores touches. */
public class LyricViewScroll extends ScrollView {
    private boolean mScrollEnable = true;

    public LyricViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
