/*
 * Shows a row of video frames with a draggable anchor over it, and reports the anchor's position
 * as a video time in milliseconds. init reads the sizes of two drawables, then waits for the first
 * layout with a nonzero size before it builds the frame strip (TimeBarScrollProcessor) and the
 * anchor bar (CoverTimeBarSelectorProcessor). Until both exist, drawing and touch do nothing.
 * Touches that start on a frame or on the anchor are passed to the anchor bar, which calls back
 * onAnchorValueChanged with a pixel distance. That distance is converted to time from the shared
 * frame width and milliseconds per frame, and the result goes to the OnAnchorChangeListener.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.LogUtil;
import com.tencent.oscar.base.utils.Logger;

public class CoverTimeBarSelectorView extends View implements CoverTimeBarSelectorProcessor.OnThumeAnchorChangeListener, WeishiFrameParent
{

	private static final String TAG = CoverTimeBarSelectorView.class.getSimpleName();

	private static final int MIN_TIME_MS = 10000;
	private float mStartTimeMillis = 0;
	private float mIntervalTimeMillis = 0;
	private float mRangeIntervalTimeMillis = 0;          // 视频开始时间与裁剪开始时间、结束时间的时间差距(ms)

	private float mFrameHeight;                    // 每帧的高度
	private float mFrameWidth;                    // 每帧的宽度
	private int mBarWidth;

	private int mMilliSecondsPerFrame;            // 每帧对应视频中的时间(ms)

	private int mThumbWidth;                    // 滑块资源宽度
	private int mThumbHeight;                    // 滑块资源高度
	private int mFrameOffsetTop;

	private float mCurrentRangeTimeWidth;        // 当前剪辑时间宽度
	private String mCurrentRangeTimeString = ""; // 当前剪辑时间

	private TimeBarScrollProcessor mFrameBar;
	private CoverTimeBarSelectorProcessor mRangeBar;


	private float mDownMotionX;
	private float mDownMotionY;
	private int mScaledTouchSlop;
	private float mDensity;

	private boolean mIsDragging;              // 判断是否是拖动状态
	private boolean mIsFramePressed;
	private boolean mIsAnchorPressed;
	private boolean mIsInited = false;
	private boolean mIsChanged = false;

	/**
	 * Maximum trim length in seconds; the anchor bar receives it multiplied by 1000.
	 */
	private int mMaxTrimTime = 10;

	public CoverTimeBarSelectorView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// If no drag is being tracked, ACTION_MOVE starts one once the horizontal movement exceeds
		// this many pixels.
		mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Must be called before the view can draw or accept touches. With an empty path it logs and
	 * returns without changing any state.
	 */
	public void init(final String videoPath, final int duration)
	{
		if (TextUtils.isEmpty(videoPath))
		{
			LogUtil.e(TAG, "videopath is empty, can not init");
			return;
		}

		// Only the size of this thumb drawable is used; its height becomes the frame height in
		// initFrameBar.
		Bitmap thumb = WeishiTimeBarConfig.getBitmapFromResource(getResources(), R.drawable.icon_time_control_left);
		mThumbWidth = thumb.getWidth();//资源宽
		mThumbHeight = thumb.getHeight();//资源高

		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				int width = getMeasuredWidth();
				int height = getMeasuredHeight();

				// Before measurement the size can be zero. The listener then stays registered and
				// tries again on the next layout pass.
				if (width == 0 || height == 0)
				{
					Logger.w(TAG, "onGlobalLayout: %d, %d", width, height);
					return;
				}

				// Removing the listener after the first valid size keeps the bars from being
				// rebuilt on later layouts; below API 16 only the older method name exists.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				else
				{
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				// If construction throws, the exception is only logged and the bars stay unset, so
				// onDraw and onTouchEvent return early.
				try
				{
					initFrameBar(videoPath, duration, width, height);
					initRangeBar(duration, width, height);
				}
				catch (Exception e)
				{
					Logger.e(TAG, "onGlobalLayout: ", e);
				}
			}
		});

		Bitmap picTimetool = WeishiTimeBarConfig.getBitmapFromResource(getResources(), R.drawable.cut_btn_control);
		// The frame strip and anchor are shifted down by half the height difference between the
		// control drawable and the thumb. For example, heights of 80 px and 64 px give an offset
		// of 8 px.
		int bottomMarginOfPic = picTimetool.getHeight() - mThumbHeight;
		mFrameOffsetTop = (bottomMarginOfPic) / 2;

		mPaint.setAntiAlias(true);

		// The flag is set here, before the layout listener has built the bars.
		mIsInited = true;
		requestLayout();
	}

	/**
	 * Frames get a 9:16 aspect from the thumb height, then are widened so that a whole number of
	 * them fills the view width. Example: thumb height 64 gives 36 px; a width of 1080 holds 30
	 * frames of 36 px; 15100 ms gives 503 ms per frame after integer division; numbersPerScreen =
	 * ceil(15100 / 503) = 31.
	 */
	private void initFrameBar(String videoPath, int duration, int width, int height)
	{
		float frameHeight = mThumbHeight;
		mFrameWidth = frameHeight * 9.0f / 16.0f;

		int number = (int) (width / mFrameWidth);
		mFrameWidth = width * 1.0f / number;
		mMilliSecondsPerFrame = duration / number;

		int numbersPerScreen = (int) Math.ceil(duration * 1.0f / mMilliSecondsPerFrame);
		// The processor is created only for a positive width and frame height; otherwise mFrameBar
		// stays null.
		if (width <= 0 || frameHeight <= 0)
		{
			Logger.w(TAG, "init FrameBar fail! invalid params:width:" + width + ",frameHeight:" + frameHeight);
		}
		else
		{
			mFrameBar = new TimeBarScrollProcessor(this, videoPath, duration, numbersPerScreen, mFrameWidth, frameHeight,
					width, mThumbWidth, mMilliSecondsPerFrame, number);
		}
	}

	private void initRangeBar(int duration, int width, int height)
	{
		// The anchor bar shares the frame width and milliseconds per frame, so its pixel distances
		// convert to time through distanceToTime. The trim limit is passed in milliseconds.
		mRangeBar = new CoverTimeBarSelectorProcessor(this, mFrameWidth, mMilliSecondsPerFrame, width, duration, mMaxTrimTime * 1000);
		mRangeBar.setOnAnchorChangeListener(this);
	}

	public boolean isInited()
	{
		return mIsInited;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mRangeBar == null || mFrameBar == null)
		{
			return;
		}

		if (mFrameBar != null)
		{
			// Both layers use the same vertical offset, and each translate is undone so the canvas
			// is left as it was.
			canvas.translate(0, mFrameOffsetTop);
			mFrameBar.draw(canvas);
			canvas.translate(0, -mFrameOffsetTop);
		}

		if (mRangeBar != null)
		{
			canvas.translate(0, mFrameOffsetTop);
			mRangeBar.draw(canvas);
			canvas.translate(0, -mFrameOffsetTop);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;
		// No events are consumed until both bars exist.
		if (!isEnabled() || mRangeBar == null || mFrameBar == null)
		{
			return result;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
		{
			mDownMotionX = event.getX();
			mDownMotionY = event.getY();
			// Which part was hit is decided once, on ACTION_DOWN, and trackTouchEvent uses it to
			// route every later event.
			mIsFramePressed = mFrameBar.isPressedFrame(mDownMotionX, mDownMotionY);
			mIsAnchorPressed = mRangeBar.isPressedProcessorAnchor(mDownMotionX, mDownMotionY);
			if (mIsFramePressed || mIsAnchorPressed)
			{
				setPressed(true);
				invalidate();
				onStartTrackingTouch();
				trackTouchEvent(event);
				// After a hit, the parent is asked not to intercept, so a scrolling container does
				// not take over the drag.
				attemptClaimDrag();
			}
			else
			{
				// A touch outside both parts falls back to default View handling.
				return super.onTouchEvent(event);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (isTrackingTouch())
			{
				trackTouchEvent(event);
			}
			else
			{
				if (Math.abs(event.getX() - mDownMotionX) > mScaledTouchSlop)
				{
					setPressed(true);
					invalidate();
					onStartTrackingTouch();
					trackTouchEvent(event);
					attemptClaimDrag();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isTrackingTouch())
			{
				trackTouchEvent(event);
				onStopTrackingTouch();
				setPressed(false);
				mIsChanged = true;
			}
			else
			{
				// An up without a drag is still sent as a start, track and stop sequence, so a tap
				// reaches the anchor bar.
				onStartTrackingTouch();
				trackTouchEvent(event);
				onStopTrackingTouch();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isTrackingTouch())
			{
				onStopTrackingTouch();
				trackTouchEvent(event);
				setPressed(false);
			}
			invalidate();
			break;
		}
		// Returns whether the down hit a frame or the anchor; a false result on ACTION_DOWN means
		// the view gets no more events of that gesture.
		result = mIsFramePressed || mIsAnchorPressed;
		return result;
	}

	/**
	 * Both kinds of hit go to the anchor bar. The flag tells it whether the anchor itself was
	 * grabbed (true) or a frame was touched (false).
	 */
	private final void trackTouchEvent(MotionEvent event)
	{
		if (mIsAnchorPressed)
		{
			mRangeBar.processTouchAnchorEvent(event, true);
		}
		else if (mIsFramePressed)
		{
			mRangeBar.processTouchAnchorEvent(event, false);
		}
	}

	private void attemptClaimDrag()
	{
		if (getParent() != null)
		{
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	void onStartTrackingTouch()
	{
		mIsDragging = true;
	}

	boolean isTrackingTouch()
	{
		return mIsDragging;
	}

	void onStopTrackingTouch()
	{
		mIsDragging = false;
	}

	@Override
	public void postInvalidate()
	{
		super.postInvalidate();
	}

	private OnAnchorChangeListener mOnAnchorChangeListener;
	private OnFramesClipChangeListener mOnFramesClipChangeListener;

	@Override
	public void onAnchorValueChanged(float value)
	{
		invalidate();
		if (mOnAnchorChangeListener != null)
		{
			// The anchor bar reports a pixel distance, which is truncated to whole milliseconds
			// for the listener.
			mOnAnchorChangeListener.onAnchorChanged((int) distanceToTime(value));
		}
	}

	private Paint mPaint = new Paint();

	/**
	 * Example: with 36 px frames of 500 ms each, 72 px maps to 1000 ms; timeToDistance is the
	 * inverse.
	 */
	private float distanceToTime(float distance)
	{
		return distance / mFrameWidth * mMilliSecondsPerFrame;
	}

	private float timeToDistance(int time)
	{
		return time * 1f / mMilliSecondsPerFrame * mFrameWidth;
	}

	private void translateTime()
	{
		int time = Math.round((getSelectEndTime() - getSelectBeginTime()) / 1000f);
		mCurrentRangeTimeString = String.format("%02d:%02d", time / 60, time % 60);
		mCurrentRangeTimeWidth = mPaint.measureText(mCurrentRangeTimeString);
	}

	public float getSelectBeginTime()
	{
		return mStartTimeMillis + mIntervalTimeMillis;
	}

	public float getSelectEndTime()
	{
		return mStartTimeMillis + mIntervalTimeMillis + mRangeIntervalTimeMillis;
	}

	public float getCurrentVideoTime()
	{
		// Returns 0 until the anchor bar exists.
		float timeInMillis = 0f;
		if (mRangeBar != null)
		{
			timeInMillis = distanceToTime(mRangeBar.getCurrentVideoProgress());
		}
		return timeInMillis;
	}

	public float getFrameWidth()
	{
		return mFrameWidth;
	}

	public void destroy()
	{
		if (mRangeBar != null)
		{
			mRangeBar.destroy();
		}

		if (mFrameBar != null)
		{
			mFrameBar.destroy();
		}

		mIsInited = false;
	}

	/**
	 * Unlike destroy, reset only resets the anchor bar instead of destroying it, and both bar
	 * references are kept.
	 */
	public void reset()
	{
		if (mRangeBar != null)
		{
			mRangeBar.reset();
		}

		if (mFrameBar != null)
		{
			mFrameBar.destroy();
		}

		mCurrentRangeTimeString = "";
		mIsInited = false;
	}

	public void setOnFramesClipChangeListener(OnFramesClipChangeListener onFramesClipChangeListener)
	{
		mOnFramesClipChangeListener = onFramesClipChangeListener;
	}

	public void setOnAnchorChangeListener(OnAnchorChangeListener onAnchorChangeListener)
	{
		mOnAnchorChangeListener = onAnchorChangeListener;
	}

	public void setPlayDuration(int duration)
	{
		if (mRangeBar != null)
		{
			mRangeBar.setPlayDuration(duration);
		}
	}

	/**
	 * position is a time in ms, converted to a pixel distance for the anchor bar; with 36 px
	 * frames of 500 ms, 1000 ms becomes 72 px.
	 */
	public void scrollToPosition(int position)
	{
		if (mRangeBar != null)
		{
			mRangeBar.setCurrentVideoProgress(timeToDistance(position));
		}
	}

	public interface OnAnchorChangeListener
	{
		public void onAnchorChanged(int currentTime);
	}

	public interface OnFramesClipChangeListener
	{
		public void onFramesClipChanged(int oldStartTime, int oldEndTime);
	}
}
