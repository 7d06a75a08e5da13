/*
 * Keeps the selection as two pixel positions, leftX and rightX, the thumbs' inner edges; each
 * thumb takes thumbWidth pixels outside its edge. A touch picks a thumb on down and moves it,
 * keeping the selection inside the view and at least minSelectionLength long; each move redraws
 * and reports the edges and the range in ticks to the listener. Until positions are set, reads,
 * touches and drawing first spread the range over the full span.
 */
package com.tencent.MicroVisionDemo.widget.videorangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The selection frame over a strip of video frames: two thumbs the user drags, a border between
 * them, dimmed outside parts and a play indicator. Positions are in pixels of this view: the
 * range runs from the left thumb's inner edge (getRangeLeft) to the right thumb's inner edge
 * (getRangeRight).
 */
public class RangeSlider extends View {
    public interface RangeChangeListener {
        void onRangeStart();

        void onRangeChanged(RangeSlider rangeSlider, int leftPinIndex, int rightPinIndex);

        void onThumbMoved(boolean left, float leftThumbX, float rightThumbX);

        void onRangeReleased();

        void onIndicatorChanged(float position);

        void onThumbReleased(boolean left);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable leftThumb, rightThumb;
    private int thumbWidth = 30;
    private int maskColor = 0x99000000, borderColor = 0xffffffff, indicatorColor = 0xffffffff;
    private float borderSize = 2f, indicatorWidth = 4f;
    /**
     * The range reaches the listener as tick indexes from 0 to this count over the full span.
     */
    private int tickCount = 500;
    private int minSelectionLength;
    /**
     * -1 marks a range not set yet; ensureRange then fills the full span.
     */
    private float leftX = -1, rightX = -1;
    private float indicatorProgress;
    private RangeChangeListener listener;
    private View tipView;
    private String tip;
    private int dragging; // 0 none, 1 left, 2 right

    public RangeSlider(Context context) {
        super(context);
    }

    public void setRangeChangeListener(RangeChangeListener l) { listener = l; }
    public void setMaskColor(int color) { maskColor = color; invalidate(); }
    public void setBorderColor(int color) { borderColor = color; invalidate(); }
    public void setBorderSize(float size) { borderSize = size; invalidate(); }
    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }
    public void setIndicatorWidth(float width) { indicatorWidth = width; invalidate(); }
    public void setTickCount(int count) { tickCount = Math.max(1, count); }
    public void setThumbWidth(int width) { thumbWidth = width; }
    public int getThumbWidth() { return thumbWidth; }
    public void setLeftThumbDrawable(int res) { leftThumb = ContextCompat.getDrawable(getContext(), res); }
    public void setRightThumbDrawable(int res) { rightThumb = ContextCompat.getDrawable(getContext(), res); }
    public void setMinSelectionLength(int length) { minSelectionLength = length; }
    public void setTipView(View view) {
        tipView = view;
        setTip(tip);
    }

    /** The selection's length: shown in the tip view, or over the selection when there is none. */
    public void setTip(String tip) {
        this.tip = tip;
        // When the tip view is not a TextView the tip is shown nowhere, since onDraw only draws it
        // when there is no tip view.
        if (tipView instanceof TextView) ((TextView) tipView).setText(tip);
        invalidate();
    }

    /** The widest selection: the view less both thumbs. */
    public float getMaxSelectionLength() {
        // A width of 600 with 30-pixel thumbs gives 540.
        return Math.max(0, getMeasuredWidth() - 2 * thumbWidth);
    }

    private void ensureRange() {
        if (leftX < 0 || rightX < 0) resetToFullRangeInternal();
    }

    public int getRangeLeft() {
        ensureRange();
        return (int) leftX;
    }

    public int getRangeRight() {
        ensureRange();
        return (int) rightX;
    }

    private void resetToFullRangeInternal() {
        leftX = thumbWidth;
        // The max keeps rightX at or past leftX before measurement: width 0 gives 30 for both.
        rightX = Math.max(thumbWidth, getMeasuredWidth() - thumbWidth);
    }

    public void resetToFullRange() {
        resetToFullRangeInternal();
        invalidate();
        notifyRange();
    }

    public void setRange(int left, int right) {
        // Only lower bounds apply here: left at least one thumb width, right at least left.
        leftX = Math.max(thumbWidth, left);
        rightX = Math.max(leftX, right);
        invalidate();
        notifyRange();
    }

    /** Moves the play indicator to the fraction progress of the selection (playback, not the user). */
    public void setIndicatorProgress(float progress) {
        indicatorProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    private float indicatorPosition() {
        ensureRange();
        // A range of 30 to 570 at progress 0.5 puts the indicator at 300.
        return leftX + (rightX - leftX) * indicatorProgress;
    }

    private void notifyRange() {
        // Skipped before measurement, which also keeps the division below from being by zero.
        if (listener == null || getMaxSelectionLength() <= 0) return;
        float w = getMaxSelectionLength();
        // Ticks measure from the left bound over the span: width 600, thumbs 30 and leftX 165 give
        // (165 - 30) / 540 * 500 = 125; rightX 570 gives 500.
        listener.onRangeChanged(this, (int) ((leftX - thumbWidth) / w * tickCount), (int) ((rightX - thumbWidth) / w * tickCount));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A set range that still fits is kept; one unset or running past the new right bound is
        // reset to the full span.
        if (leftX < 0 || rightX > w - thumbWidth) resetToFullRangeInternal();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureRange();
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each hit zone is centred on a thumb's middle and reaches one thumb width either
                // side; the left thumb wins where both match. A miss returns false, so this view
                // gets no more events of that gesture.
                if (Math.abs(x - (leftX - thumbWidth / 2f)) <= thumbWidth) dragging = 1;
                else if (Math.abs(x - (rightX + thumbWidth / 2f)) <= thumbWidth) dragging = 2;
                else return false;
                if (listener != null) listener.onRangeStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // The finger holds the thumb's middle, so the inner edge is half a thumb to
                    // its right: a finger at 100 with 30-pixel thumbs gives leftX 115. The lower
                    // bound wins if it clashes with the minimum length.
                    leftX = Math.max(thumbWidth, Math.min(x + thumbWidth / 2f, rightX - minSelectionLength));
                } else if (dragging == 2) {
                    // Mirrors the left case: half a thumb left of the finger, at most one thumb
                    // from the view's end, at least minSelectionLength past leftX.
                    rightX = Math.min(getMeasuredWidth() - thumbWidth, Math.max(x - thumbWidth / 2f, leftX + minSelectionLength));
                } else {
                    return false;
                }
                invalidate();
                if (listener != null) {
                    // Passes the thumbs' outer edges, not the range edges.
                    listener.onThumbMoved(dragging == 1, leftX - thumbWidth, rightX + thumbWidth);
                }
                notifyRange();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release callbacks only follow a drag that began on a thumb.
                if (dragging != 0 && listener != null) {
                    listener.onThumbReleased(dragging == 1);
                    listener.onRangeReleased();
                }
                dragging = 0;
                return true;
            default:
                return dragging != 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ensureRange();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, leftX - thumbWidth, h, paint);
        canvas.drawRect(rightX + thumbWidth, 0, getWidth(), h, paint);
        paint.setColor(borderColor);
        canvas.drawRect(leftX, 0, rightX, borderSize, paint);
        canvas.drawRect(leftX, h - borderSize, rightX, h, paint);
        if (leftThumb != null) {
            leftThumb.setBounds((int) (leftX - thumbWidth), 0, (int) leftX, h);
            leftThumb.draw(canvas);
        }
        if (rightThumb != null) {
            rightThumb.setBounds((int) rightX, 0, (int) (rightX + thumbWidth), h);
            rightThumb.draw(canvas);
        }
        paint.setColor(indicatorColor);
        float ix = indicatorPosition();
        canvas.drawRect(ix - indicatorWidth / 2, 0, ix + indicatorWidth / 2, h, paint);
        if (tipView == null && tip != null) {
            paint.setColor(borderColor);
            paint.setTextSize(h / 4f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centred over the selection; the baseline sits a third of the text size below the
            // middle, which roughly centres the glyphs.
            canvas.drawText(tip, (leftX + rightX) / 2, h / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
