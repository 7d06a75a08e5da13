package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * Pager of the picture preview. Page changes scroll in a fixed 500 ms (FixedDurationScroller),
 * and swiping can be locked while a deleted page is taken out.
 */
public class GalleryViewPager extends ViewPager {
    public interface PageChangeListener extends OnPageChangeListener {
    }

    public interface MediaPageListener extends OnPageChangeListener {
    }

    private boolean scrollable = true;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FixedDurationScroller(context, new DecelerateInterpolator()));
        } catch (Exception e) {
            // keeps the pager's own scroller
        }
    }

    public void addPageChangeListener(PageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void setMediaPageListener(MediaPageListener listener) {
        addOnPageChangeListener(listener);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pinch in the zoomable page can hand the pager a pointer it never saw
            return false;
        }
    }
}
