/*
 * Draws a playback progress bar. A white fill covers the measured width times the progress
 * fraction, and a translucent dark fill covers the rest. It can also draw an optional label with
 * the elapsed time in seconds. Only setProgress triggers a redraw, so changes from setDuration and
 * setShowDuration appear at the next draw. Text size and margins come from SdkContext's context
 * rather than the constructor's context.
 */
package com.tencent.MicroVisionDemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

public class LiteEditorProgressBar extends View {

    private Paint mPaint;
    /**
     * Milliseconds, since onDraw divides by 1000 to show seconds.
     */
    private long mDuration;
    /**
     * Fraction of the width to fill; it is not clamped, so values above 1 draw past the view's
     * width.
     */
    private float mProgress;
    private int textOffsetY;
    private int edgeMarginX;
    private int maxTextX;
    private boolean showDuration;

    public LiteEditorProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LiteEditorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiteEditorProgressBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mPaint.setTextSize(DisplayUtils.dip2px(SdkContext.getContext(), 14));
        showDuration = false;
        textOffsetY = DisplayUtils.dip2px(SdkContext.getContext(), 30);
        edgeMarginX = DisplayUtils.dip2px(SdkContext.getContext(), 20);
        // The label's right limit comes from the screen width, not the view width, which assumes
        // the bar spans the screen.
        maxTextX = DisplayUtils.getScreenWidth(SdkContext.getContext()) - edgeMarginX;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setShowDuration(boolean show) {
        showDuration = show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // E.g. a width of 1080 and progress 0.25 give a fill 270 pixels wide.
        int progressWidth = (int) (width * mProgress);

        mPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, progressWidth, height, mPaint);


        if (showDuration) {
            // E.g. duration 12000 and progress 0.25 give 3000 / 1000, shown as "3.0". The
            // separator follows the default locale.
            String currentDuration = String.format("%.1f", mDuration * mProgress / 1000);
            Rect bounds = new Rect();
            mPaint.getTextBounds(currentDuration, 0, currentDuration.length(), bounds);
            // Center the label over the progress edge, clamped to the screen margins
            int positionX = progressWidth - bounds.width() / 2;
            // E.g. progressWidth 10 and a label 40 wide give -10, which is pushed right to
            // edgeMarginX.
            if (positionX < edgeMarginX) {
                positionX = edgeMarginX;
            } else if (bounds.width() + positionX > maxTextX) {
                positionX = maxTextX - bounds.width();
            }

            // The y value is the text baseline, placed textOffsetY below the label's own height.
            canvas.drawText(currentDuration, positionX, bounds.height() + textOffsetY, mPaint);
        }

        // 0x33000000 is black at about 20% alpha. It is skipped once the fill covers the full
        // width.
        if (progressWidth < width) {
            mPaint.setColor(0x33000000);
            canvas.drawRect(progressWidth, 0, width, height, mPaint);
        }
    }
}
