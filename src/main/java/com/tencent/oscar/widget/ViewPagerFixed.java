/*
 * Extends ViewPager with a switch that turns paging off, a flag that stops touch consumption once
 * a page is selected, and arbitration of horizontal drags with one registered child view.
 * ACTION_DOWN records the start point and whether it falls inside that child. ACTION_MOVE then
 * decides whether this pager intercepts, hands the event to the child, or falls back to
 * ViewPager's own logic. pageChanged is set only through the listener wrapped by
 * setOnPageChangeListener and stays set until resetPageChangeState is called.
 */
package com.tencent.oscar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

/**
 * 解决ViewPager中的一些事件拦截和划动的问题
 */
@SuppressWarnings("unused")
public class ViewPagerFixed extends ViewPager {

    //用于修改手指划动距离门限的值
    private static final int MOVE_LIMITATION = 150;

    /**
     * Position of the previous event, used for per-step deltas.
     */
    private float mLastX;

    private float mLastY;

    /**
     * Position at ACTION_DOWN, used for the total movement since the gesture began.
     */
    private float mInitialX;

    private float mInitialY;

    /**
     * This class's own slop from ViewConfiguration; changeTouchSlop alters ViewPager's private
     * field, not this one.
     */
    private int mTouchSlop;

    private boolean pageChanged; //是否翻页


    //默认viewpager是支持左右滑动的。
    private boolean isPagingEnabled = true;
    private boolean mIsInTargetChildArea = false;
    /**
     * ViewPager与前一个页面的子类viewpager嵌套时，用于区别两个ViewPager的滑动手势
     */
    private View mTargetChildView;
    /**
     * Constructor
     *
     * @param context 运行上下文(Context)
     */
    public ViewPagerFixed(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor
     *
     * @param context 运行上下文(Context)
     * @param attrs   属性集合
     */
    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * deal with touch slop
     */
    private void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public void setPagingEnabled(boolean paging) {
        this.isPagingEnabled = paging;
    }

    public boolean isPagingEnabled() {
        return isPagingEnabled;
    }

    /**
     * 设置监听实例
     */
    @Override
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // Wraps the caller's listener so that selecting a page also sets pageChanged; the listener
        // must be non-null, since each callback forwards to it.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
                pageChanged = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void resetPageChangeState() {
        pageChanged = false;
    }

    public boolean isPageChanged(){
        return pageChanged;
    }

    /**
     * 翻页后不再消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // With paging disabled, super is not called at all. Once pageChanged is set, super
            // still handles the event but false is returned, so parents may take later events.
            return ((this.isPagingEnabled && super.onTouchEvent(ev)) && !pageChanged);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 拦截手势事件分发
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPagingEnabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float curX = event.getX();
                float curY = event.getY();

                float deltaX = curX - mLastX;
                float deltaY = curY - mLastY;
                float dtInitialX = curX - mInitialX;
                float dtInitialY = curY - mInitialY;
                mLastX = curX;
                mLastY = curY;

                // horizontal scrolling
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(dtInitialX) > Math.abs(dtInitialY) && Math.abs(dtInitialX) > mTouchSlop) {
                    if (mIsInTargetChildArea && mTargetChildView != null) {
                        //如果进入到它的子view区域应该扔给子view处理，避免与自己的ViewPager事件冲突
                        if (mTargetChildView instanceof ViewPager) {
                            // A rightward drag while the child pager is scrolled to 0 is taken by
                            // this pager; otherwise the child gets the event, and this pager
                            // intercepts only if the child did not consume it.
                            if (deltaX > 0 && mTargetChildView.getScrollX() == 0) {
                                //向右滑动的时候，对应的swipelayout如果在最左边，则返回当前viewpager处理，否则交给子view处理
                                return true;
                            }
                            return !mTargetChildView.onTouchEvent(event);
                        } else if (mTargetChildView instanceof FrameLayout){
                            // For a FrameLayout child, a rightward drag at scroll 0 goes to the
                            // child and its result decides interception; other moves fall through
                            // to intercepting.
                            if (deltaX > 0 && mTargetChildView.getScrollX() == 0) {
                                return mTargetChildView.onTouchEvent(event);
                            }
                        }
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                mLastX = mInitialX = event.getX();
                mLastY = mInitialY = event.getY();
                int[] selfLoc = new int[2];
                getLocationInWindow(selfLoc);
                // Event coordinates are local to this view, so its window offset is added before
                // comparing with the child's window location.
                mIsInTargetChildArea = checkIsInTargetChildArea(mInitialX + selfLoc[0], mInitialY + selfLoc[1]);//记录按下位置是否在目标子view区域内
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mLastX = 0;
                mLastY = 0;
                mIsInTargetChildArea = false;
                break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 采样大于150翻页
     */
    public void changeTouchSlop() {
        try {
            Field distanceField = ViewPager.class.getDeclaredField("mTouchSlop");
            distanceField.setAccessible(true);
            // Writes 150 pixels into ViewPager's private mTouchSlop, raising the drag distance
            // needed before paging starts; any reflection failure leaves the value unchanged.
            distanceField.setInt(this, MOVE_LIMITATION);
        } catch (Exception e) {
        }
    }

    public void setTargetViewChild(View targetChild) {
        mTargetChildView = targetChild;
    }

    /**
     * 判断是否应该把事件给对应的子view处理
     */
    private boolean checkIsInTargetChildArea(float x, float y) {
        boolean result = false;
        if (mTargetChildView != null) {
            int[] loc = new int[2];
            mTargetChildView.getLocationInWindow(loc);
            // Strict comparisons exclude the edges, and the measured size is used, so a child that
            // has not been measured matches nothing.
            if (x > loc[0] && y > loc[1] && x < (loc[0] + mTargetChildView.getMeasuredWidth()) && y < (loc[1] + mTargetChildView.getMeasuredHeight())) {
                result = true;
            }
        }
        return result;
    }
}
