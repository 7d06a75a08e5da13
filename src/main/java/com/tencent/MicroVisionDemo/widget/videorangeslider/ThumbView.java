/*
 * An image view used as a slider thumb: always measured at a fixed width, with a touch area
 * enlarged on every side, plus pressed and offset values stored for its owner.
 */
package com.tencent.MicroVisionDemo.widget.videorangeslider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;

@SuppressLint("ViewConstructor")
class ThumbView extends AppCompatImageView {

    private boolean pressed;
    private int mThumbWidth;
    private int offset;
    private final int touchPadding;


    public ThumbView(Context context, int thumbWidth, Drawable drawable) {
        super(context);
        mThumbWidth=thumbWidth;
        // 15dp of extra touch area on each side.
        touchPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always mThumbWidth and height is the given size, both EXACTLY, whatever mode
        // the parent sent.
        final int exactWidthSpec = MeasureSpec.makeMeasureSpec(mThumbWidth, MeasureSpec.EXACTLY);
        final int exactHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(exactWidthSpec, exactHeightSpec);
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setThumbWidth(int thumbWidth){
        mThumbWidth=thumbWidth;
    }

    /**
     * Coordinates are in the parent's space, since getHitRect is used. For example, a 45px thumb
     * at left 100 with 45px padding accepts x from 55 to 190.
     */
    public boolean hitTest(int x, int y) {
        Rect rect = new Rect();
        getHitRect(rect);
        rect.left -= touchPadding;
        rect.right += touchPadding;
        rect.top -= touchPadding;
        rect.bottom += touchPadding;
        return rect.contains(x, y);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
