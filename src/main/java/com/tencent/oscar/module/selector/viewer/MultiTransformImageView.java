package com.tencent.oscar.module.selector.viewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A zoomable photo page of a pager: TransformImageView driven by an ImageGestureDetector, which
 * hands drags past the photo's edge on to the pager.
 */
public class MultiTransformImageView extends TransformImageView {
    private final ImageGestureDetector detector;
    private ViewPager viewPager;

    public MultiTransformImageView(Context context) {
        this(context, null);
    }

    public MultiTransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ImageGestureDetector(context);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnGestureListener(ImageGestureDetector.GestureListener listener) {
        detector.setOnGestureListener(listener);
    }

    public void setIsLongpressEnabled(boolean enabled) {
        detector.setIsLongpressEnabled(enabled);
    }

    public float getMaxZoomScale() {
        return getMaxZoom();
    }

    public float getMinZoomScale() {
        return getMinZoom();
    }

    /** Moves the photo; the answer tells which edges stopped it (see TransformImageView.panBy). */
    public int translateBy(float dx, float dy) {
        return panBy(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(this, event) || super.onTouchEvent(event);
    }
}
