/*
 * Draws and moves one cover-selection anchor over a horizontal frame strip. The anchor's centre x
 * in pixels, mCurrentVideoProgress, stays between barriers set half an anchor width in from each
 * edge of the bar. Touch events move it, invalidate the parent and pass the new x to the listener.
 * draw renders it as a box outline built from four rectangles.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;

public class CoverTimeBarSelectorProcessor {
    private static final String TAG = "CoverTimeBarSelectorProcessor";
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private final Paint paint = new Paint(1);
    /**
     * Read once at construction from the app resources.
     */
    private int thumbColor = SdkContext.getContext().getApplicationContext().getResources().getColor(R.color.s1);

    private float anchorHeight;
    private float anchorWidth;
    private int thumbHalfWidth;
    /**
     * Pixel x of the anchor centre, not time; it starts at the left barrier.
     */
    private float mCurrentVideoProgress;
    private WeishiFrameParent mParent;
    private int mMilliSecPerFrame;
    private int mDuration;//视频毫秒
    private int mBarWidth;

    private int mRightBarrier;
    private int mLeftBarrier;
    private OnThumeAnchorChangeListener mRangeChangeListener;


    public interface OnThumeAnchorChangeListener {
        void onAnchorValueChanged(float videoProgress);
    }

    /**
     * Anchor height comes from the drawable's bitmap height. With width 600 and anchor 40, the
     * half width is 20, the barriers are 20 and 580, and the anchor starts at 20.
     */
    public CoverTimeBarSelectorProcessor(WeishiFrameParent parent, float anchorWidth, int milliSecPerFrame, int width, int duration, int activityMode) {
        this.mParent = parent;
        Context context = this.mParent.getContext();
        this.anchorWidth = anchorWidth;
        this.mMilliSecPerFrame = milliSecPerFrame;
        this.mBarWidth = width;
        Bitmap thumbImage = WeishiTimeBarConfig.getBitmapFromResource(context.getResources(), R.drawable.icon_time_control_left);  //anchor
        this.anchorHeight = thumbImage.getHeight();
        this.thumbHalfWidth = (int) (anchorWidth / 2);
        this.mRightBarrier = mBarWidth - thumbHalfWidth;
        this.mLeftBarrier = thumbHalfWidth;
        this.mCurrentVideoProgress = mLeftBarrier;
        this.mDuration = duration;
    }

    public boolean isPressedProcessorAnchor(float x, float y) {
        return isInProcessorAnchorRange(x, y, mCurrentVideoProgress);
    }

    /**
     * The horizontal hit zone reaches a full anchor width on each side: an anchor at 100 with
     * width 40 accepts x from 60 to 140. Vertically it must lie strictly between 0 and
     * anchorHeight.
     */
    private boolean isInProcessorAnchorRange(float pressedX, float pressedY, float anchorPointXValue) {
        return (Math.abs(pressedX - anchorPointXValue)<=anchorWidth) && (pressedY > 0) && (pressedY < anchorHeight);
    }

    public void setOnAnchorChangeListener(OnThumeAnchorChangeListener listener) {
        mRangeChangeListener = listener;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        paint.getColor();
        paint.setColor(thumbColor);
        // Top and bottom bars of LINEHEIGHT span the anchor width; the next two are vertical bars
        // LINEHEIGHT wide, centred on each side edge.
        canvas.drawRect(mCurrentVideoProgress-thumbHalfWidth,0,mCurrentVideoProgress+thumbHalfWidth,WeishiTimeBarConfig.LINEHEIGHT,paint);
        canvas.drawRect(mCurrentVideoProgress-thumbHalfWidth,anchorHeight - WeishiTimeBarConfig.LINEHEIGHT,mCurrentVideoProgress+thumbHalfWidth,anchorHeight,paint);
        canvas.drawRect(mCurrentVideoProgress-thumbHalfWidth - WeishiTimeBarConfig.LINEHEIGHT/2,0,mCurrentVideoProgress-thumbHalfWidth+WeishiTimeBarConfig.LINEHEIGHT/2,anchorHeight,paint);
        canvas.drawRect(mCurrentVideoProgress+thumbHalfWidth - WeishiTimeBarConfig.LINEHEIGHT/2,0,mCurrentVideoProgress+thumbHalfWidth+WeishiTimeBarConfig.LINEHEIGHT/2,anchorHeight,paint);
        canvas.restore();
    }

    /**
     * DOWN jumps the anchor to the touch only when canBeTouched is false and the point lies within
     * the barriers, and it neither invalidates nor notifies. MOVE follows the finger but returns
     * early when clamped to a barrier, so those events do not redraw or notify. UP and other
     * actions skip the position change but still redraw and report the current value.
     */
    public void processTouchAnchorEvent(MotionEvent event, final boolean canBeTouched) {
        float point = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!canBeTouched) {
                if (!(point < mLeftBarrier || point > mRightBarrier)) {
                    mCurrentVideoProgress = point;  //直接跳到点击区域
                }
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {  //移动
                if (point < mLeftBarrier) {
                    mCurrentVideoProgress = mLeftBarrier;
                    return;
                } else if (point > mRightBarrier) {
                    mCurrentVideoProgress = mRightBarrier;
                    return;
                } else {
                    mCurrentVideoProgress = point;
                }
            }
            mParent.invalidate();
            if (null != mRangeChangeListener) {
                mRangeChangeListener.onAnchorValueChanged(mCurrentVideoProgress);
            }
        }
    }

    public float getHeight() {
        return anchorHeight;
    }

    /**
     * Drops only the listener; position and sizes stay as they are.
     */
    public void destroy() {
        mRangeChangeListener = null;
    }

    /**
     * 重置数据
     */
    public void reset() {
        mRangeChangeListener = null;
    }

    public void setPlayDuration(int playDuration) {
        this.mDuration = playDuration;
    }


    public float getCurrentVideoProgress() {
        return mCurrentVideoProgress;
    }

    /**
     * Sets the position directly, without barrier clamping and without invalidating the parent.
     */
    public void setCurrentVideoProgress(float mCurrentVideoProgress) {
        this.mCurrentVideoProgress = mCurrentVideoProgress;
    }
}
