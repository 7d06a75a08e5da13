/*
 * Draws a scrollable audio waveform made of bars with random heights, and turns horizontal
 * scrolling of it into a start and end time within the audio. The constructor sizes the track so
 * that the view width minus both paddings shows mPerScreenDuration ms. It also fixes one random
 * height per bar position, so the wave looks the same on every redraw. The parent view passes
 * touch events to processTouchEvent, which feeds a GestureDetector. Scrolling moves mMovedDistance
 * within its limits, invalidates the parent and reports the new times to the OnMusicMoveListener.
 * setCurrentPosition sets mCurrentPlayPosition, which draw uses to color the bars already played.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WeishiParams;

import java.util.ArrayList;

public class MusicTimeBarScrollProcessor
{
	private final String TAG = "MusicTimeBarScrollProcessor";
	/**
	 * Shortest span of audio, in ms, that must stay inside the window at the right end of the
	 * scroll range.
	 */
	private static final int DEFAULT_MIN_MUSIC_TIME = 1000;
	private static final int WAVE_WIDTH = DeviceUtils.dip2px(2.0f);
	private static final int WAVE_SPACE = DeviceUtils.dip2px(4.0f);
	private OnMusicMoveListener mMusicMoveListener;
	private int mHeight;
	private int mWidth;
	private int mBarWidth;
	private int mPerScreenDuration;
	private int mAudioDuration;
	private int mDisplayWidth;
	private int mPadding;
	private int mLeftBarrier;                           // 轨道两边的 padding 区域和显示区域的分隔线
	private int mRightBarrier;
	/**
	 * Scroll offset of the track in pixels; onScroll clamps it to the range mMinMovedDistance to
	 * mMaxMovedDistance.
	 */
	private float mMovedDistance;
	private Scroller mScroller;
	private float mMinMovedDistance;
	private float mMaxMovedDistance;
	private boolean mIsFromLibrary;
	private GestureDetector mGestureDetector;           // 轨道手势监听类实例
	private WeishiFrameParent mParent;
	/**
	 * Offset after the previous scroll, used to skip the redraw and the callback when a scroll
	 * does not move the track.
	 */
	private float mLastMovedDistance;
	private Paint mPaint = new Paint();
	private Paint mGrayPaint = new Paint();
	/**
	 * One height fraction per bar, generated once in the constructor.
	 */
	ArrayList<Double> mRandoms = new ArrayList<Double>();
	/**
	 * Play position in track pixels, including the left padding.
	 */
	private int mCurrentPlayPosition;
	private int mLineCount;

	public MusicTimeBarScrollProcessor(WeishiFrameParent parent, final String videoPath, int audioDuration,
			int perScreenDuration, int padding, boolean isFromLibrary, int width, int height)
	{
		mParent = parent;
		mIsFromLibrary = isFromLibrary;

		mPerScreenDuration = perScreenDuration;
		// A zero window length falls back to the user's video duration limit, and a window longer
		// than the audio is cut to the audio length, so the audio-to-window ratio is at least 1.
		if (mPerScreenDuration == 0)
		{
			mPerScreenDuration = (int) WeishiParams.getUserVideoDurationLimit();
		}

		mAudioDuration = audioDuration;
		if (mAudioDuration < mPerScreenDuration)
		{
			mPerScreenDuration = mAudioDuration;
		}

		mPadding = padding;
		mWidth = width;
		mHeight = height;

		mDisplayWidth = mWidth - 2 * mPadding;
		// Example: a width of 1080, padding of 90, 30000 ms of audio and a 15000 ms window give a
		// display width of 900 and a track of 900 * 2 + 180 = 1980 px.
		mBarWidth = (int) (mDisplayWidth * 1.0f * mAudioDuration / mPerScreenDuration) + 2 * mPadding;

		mLeftBarrier = mPadding;
		mRightBarrier = mBarWidth - mPadding;
		mMinMovedDistance = 0f;
		// Continuing the example, the limit is 1980 - 180 - 1000 * 900 / 15000 = 1740 px. At that
		// offset getStartTime gives 29000 ms, so one second of audio stays in the window.
		mMaxMovedDistance = mBarWidth - 2 * mPadding - DEFAULT_MIN_MUSIC_TIME * 1f * mDisplayWidth / mPerScreenDuration;
		mGestureDetector = new GestureDetector(mParent.getContext(), mGestureListener);
		mPaint.setAntiAlias(true);

		mGrayPaint.setColor(SdkContext.getContext().getResources()
				.getColor(R.color.black_alpha_70));

		// One bar for every WAVE_SPACE pixels of the whole track, e.g. 495 bars for a 1980 px
		// track if WAVE_SPACE is 4 px.
		mLineCount = (int) (mBarWidth * 1.0f / WAVE_SPACE);
		for (int i = 0; i < mLineCount; i++)
		{
			mRandoms.add(obtainRandom());
		}
	}

	private boolean floatEquals(float left, float right)
	{
		// An exact comparison: any nonzero difference counts as movement.
		return Math.abs(left - right) == 0f;
	}

	/**
	 * Draws a value from [0, 1) and lifts values below 0.1 into [0.3, 0.4), so every height
	 * fraction is at least 0.1.
	 */
	private double obtainRandom()
	{
		double value = Math.random();
		if (value < 0.1)
		{
			value += 0.3f;
		}
		return value;
	}


	public void draw(Canvas canvas)
	{
		canvas.save();

		int colorUnselected = SdkContext.getContext().getResources().getColor(R.color.a4);
		ColorStateList colorUnselectedList = SdkContext.getContext().getResources().getColorStateList(R.color.a4);
		if (colorUnselectedList != null)
		{
			colorUnselected = colorUnselectedList.getDefaultColor();
		}

		int colorUnselectedClip = SdkContext.getContext().getResources().getColor(R.color.a2);
		ColorStateList colorUnselectedClipList = SdkContext.getContext().getResources().getColorStateList(R.color.a2);
		if (colorUnselectedClipList != null)
		{
			colorUnselectedClip = colorUnselectedClipList.getDefaultColor();
		}

		int colorSelectedClip = SdkContext.getContext().getResources().getColor(R.color.s1);
		ColorStateList colorSelectedList = SdkContext.getContext().getResources().getColorStateList(R.color.s1);
		if (colorSelectedList != null)
		{
			colorSelectedClip = colorSelectedList.getDefaultColor();
		}

		if (!mIsFromLibrary)
		{
			colorUnselected = SdkContext.getContext().getResources().getColor(R.color.a4);
			colorUnselectedList = SdkContext.getContext().getResources().getColorStateList(R.color.a4);
			if (colorUnselectedList != null)
			{
				colorUnselected = colorUnselectedList.getDefaultColor();
			}

			colorUnselectedClip = SdkContext.getContext().getResources().getColor(R.color.a2);
			colorUnselectedClipList = SdkContext.getContext().getResources().getColorStateList(R.color.a2);
			if (colorUnselectedClipList != null)
			{
				colorUnselectedClip = colorUnselectedClipList.getDefaultColor();
			}
		}

		final float SCREEN_LEFT = 0f;
		final float SCREEN_RIGHT = mWidth;
		final float LEFT_MARGIN = SCREEN_LEFT + mPadding;
		final float RIGHT_MARGIN = SCREEN_RIGHT - mPadding;

		// Only as many bars as fit across the view are drawn, starting from the bar under the
		// scroll offset. from is held back so the drawing never runs past the last bar. If the
		// track has fewer bars than fit, from is negative, and obtainRandomValue supplies fresh
		// random heights for those indices.
		int visibleLineCount = mWidth / WAVE_SPACE;
		int from = Math.min((int) mMovedDistance / WAVE_SPACE, mLineCount - visibleLineCount);
		int to = Math.min(from + visibleLineCount, mLineCount);

		// The rectangle starts at screen x 0, steps right by WAVE_SPACE for each bar and is
		// centered vertically in mHeight.
		RectF displayRect = new RectF(0, 0, WAVE_WIDTH, mHeight);

		for (int idx = from; idx < to; ++idx)
		{
			int height = (int) (mHeight * obtainRandomValue((idx)));
			displayRect.top = (mHeight - height) / 2;
			displayRect.bottom = displayRect.top + height;

			// A bar is drawn only if, shifted by the scroll offset, it lies between the track
			// barriers. Bars over the padding get the unselected color. Bars whose left edge is at
			// or before the play position in screen coordinates get the selected color, and the
			// rest get the unselected clip color.
			if (displayRect.right + mMovedDistance >= mLeftBarrier
					&& displayRect.left + mMovedDistance <= mRightBarrier)
			{
				if (displayRect.right < LEFT_MARGIN || displayRect.left > RIGHT_MARGIN)
				{
					mPaint.setColor(colorUnselected);
				}
				else
				{
					// Example: 15000 of 30000 ms on the 1980 px track puts the position at 990, so
					// with no scroll every bar with a left edge up to 990 is highlighted.
					if (displayRect.left <= mCurrentPlayPosition - mMovedDistance)
					{
						mPaint.setColor(colorSelectedClip);
					}
					else
					{
						mPaint.setColor(colorUnselectedClip);
					}
				}

				canvas.drawRoundRect(displayRect, WAVE_WIDTH / 2, WAVE_WIDTH / 2, mPaint);
			}

			displayRect.left += WAVE_SPACE;
			displayRect.right += WAVE_SPACE;
		}
		canvas.restore();
	}

	/**
	 * Returns the stored height for index, or a new random one when the index is outside the list,
	 * so such bars change height on each redraw.
	 */
	private double obtainRandomValue(int index)
	{
		double value;

		if (mRandoms == null)
		{
			Logger.d(TAG, "obtainRandomValue() mRandoms == null.");
			value = obtainRandom();
		}
		else if (index >= mRandoms.size())
		{
			Logger.d(TAG, "obtainRandomValue() index >= mRandoms.size().");
			value = obtainRandom();
		}
		else if (index < 0)
		{
			Logger.d(TAG, "obtainRandomValue() index < 0.");
			value = obtainRandom();
		}
		else
		{
			value = mRandoms.get(index);
		}

		return value;
	}

	public int getHeight()
	{
		return mHeight;
	}

	public boolean isPressedScroll(float x, float y)
	{
		// Every point counts as on the track.
		return true;
	}

	public void processTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		// Up and cancel are not passed to the detector; they only signal onRelease. All other
		// actions go to the detector, which drives onDown and onScroll.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			mMusicMoveListener.onRelease();
		}
		else
		{
			if (mGestureDetector != null)
			{
				mGestureDetector.onTouchEvent(event);
			}
		}
	}

	public void destroy()
	{

	}

	public void reset()
	{

	}

	// ---------------- Getters ----------------

	/**
	 * @return 获取轨道上每屏展示的时间
	 */
	public int getPerScreenDuration()
	{
		return mPerScreenDuration;
	}

	/**
	 * @return 获取截取起始时间
	 */
	public int getStartTime()
	{
		// Converts the offset to time: 450 px in a 900 px window of 15000 ms gives 7500 ms. The
		// result is capped at the audio duration.
		int startTime = (int) (mMovedDistance * 1.0f * mPerScreenDuration / mDisplayWidth);
		startTime = startTime > mAudioDuration ? mAudioDuration : startTime;
		return startTime;
	}

	/**
	 * @return 获取截取结束时间
	 */
	public int getEndTime()
	{
		// The end is the start plus one window, capped at the audio duration; a 7500 ms start
		// gives 22500 ms.
		int endTime = (int) (mMovedDistance * 1.0f * mPerScreenDuration / mDisplayWidth) + mPerScreenDuration;
		endTime = endTime > mAudioDuration ? mAudioDuration : endTime;
		return endTime;
	}

	// ---------- end Of Getters ----------

	// ================= Gestures =================
	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener()
	{
		@Override
		public boolean onDown(MotionEvent e)
		{
			if (mMusicMoveListener != null)
			{
				mMusicMoveListener.onStartMoveWave();
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			synchronized (MusicTimeBarScrollProcessor.this)
			{
				// distanceX is positive when the finger moves left, which moves the window toward
				// later audio.
				mMovedDistance += distanceX;
			}
			if (mMovedDistance < mMinMovedDistance)
			{
				mMovedDistance = mMinMovedDistance;
			}
			if (mMovedDistance > mMaxMovedDistance)
			{
				mMovedDistance = mMaxMovedDistance;
			}

			// 如果停止滑动和已经到托边，就不刷新parent，不回调listener
			final float movedDelta = mMovedDistance - mLastMovedDistance;
			mLastMovedDistance = mMovedDistance;
			// At an edge the clamped offset stops changing, so further scrolls there cause no
			// redraw and no callback.
			if (!floatEquals(movedDelta, 0f))
			{
				if (mParent != null)
				{
					mParent.invalidate();
				}

				if (mMusicMoveListener != null)
				{
					mMusicMoveListener.onMusicMove(getStartTime(), getEndTime());
				}
			}

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}
	};

	// =============== end Of Gestures ===============

	public void setMusicMoveListener(OnMusicMoveListener musicMoveListener)
	{
		mMusicMoveListener = musicMoveListener;
	}

	public void setCurrentPosition(int playTime, int duration)
	{
		// Maps playTime over duration onto the track between the paddings. For example, 15000 of
		// 30000 ms on a 1980 px track with 90 px padding gives 15000 * 1800 / 30000 + 90 = 990.
		mCurrentPlayPosition = (int) (playTime * 1.0f * (mBarWidth - mPadding * 2) / duration) + mPadding;
		if (mParent != null)
		{
			mParent.invalidate();
		}
	}

	public interface OnMusicMoveListener
	{
		public void onMusicMove(int newStartTime, int newEndTime);

		public void onStartMoveWave();

		public void onRelease();
	}

	public void scollToPosition(int scrollTo)
	{
		// The inverse of getStartTime: 7500 ms becomes 450 px on the example track. The offset is
		// set directly, without the clamping or listener callback that onScroll applies.
		mMovedDistance = scrollTo * 1.0f * mDisplayWidth / mPerScreenDuration;
		if (mParent != null)
		{
			mParent.invalidate();
		}
	}
}
