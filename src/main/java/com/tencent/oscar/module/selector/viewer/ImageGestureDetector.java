/*
 * Turns raw touch events on a MultiTransformImageView into taps, double taps, long presses, pinch
 * zoom, panning, flings and horizontal drags that are forwarded to the enclosing ViewPager as fake
 * drags. The host passes each event to onTouchEvent. A Handler posts delayed messages for long
 * press and single-tap confirmation. mTouchMode chooses how move events are used: 0 idle, 1 pan
 * the image, 2 pinch zoom, 3 drive the pager. After a fast pan, lifting the finger starts a
 * Scroller fling that a self-reposting runnable applies to the view frame by frame.
 */
package com.tencent.oscar.module.selector.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ImageGestureDetector
{
  private static final int  LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
  private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
  private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

  /**
   * Gesture state for the current touch sequence. It is set to 1, 2 or 3 during a gesture and
   * reset to 0 on up or cancel.
   */
  int mTouchMode = 0;
  /**
   * Finger spacing and zoom scale captured when the second pointer lands. Later spacing is
   * compared with them to get the new scale.
   */
  private float mOldDistance;
  private float mOldScale;
  /**
   * Zoom pivot, fixed at the midpoint of the two fingers when the pinch begins. Later moves do not
   * change it.
   */
  private PointF mMidPoint = new PointF();
  private int mTouchSlopSquare;
  private int mDoubleTapSlopSquare;
  /**
   * A squared distance, so 400 means a 20 px radius. Leaving it during the first tap stops the
   * next down from counting as a double tap.
   */
  private int mBiggerTapSlopSquare = 40 * 10;

  private int mTouchSlop;
  private int mMinimumVelocity;
  private int mMaximumVelocity;

  /**
   * Reference point for move deltas. FlingRunnable reuses it for scroller positions, so onFling
   * resets it to 0 before starting.
   */
  private float mLastMotionX;
  private float mLastMotionY;
  private VelocityTracker mVelocityTracker;

  public interface ImageFlingListener
  {
    void onFlingStart();

    void onFlingEnd();
  }

  public interface GestureListener
  {
    boolean onDown(MotionEvent event);

    boolean onUp(MotionEvent event);

    boolean onSingleTapUp(MotionEvent event);

    boolean onLongPress(MotionEvent event);
  }

  public interface DoubleTapListener
  {
    boolean onSingleTapConfirmed(MotionEvent event);

    boolean onDoubleTapEvent(MotionEvent event);
  }

  private GestureListener      mGestureListener;
  private DoubleTapListener    mDoubleTapListener;
  private ImageFlingListener    mImageFlingListener;

  private MotionEvent mCurrentDownEvent;
  private MotionEvent mPreviousUpEvent;

  private boolean mInLongPress;
  private boolean mAlwaysInTapRegion;
  private boolean mAlwaysInBiggerTapRegion;
  private boolean mIsDoubleTapping;
  private boolean mStillDown;
  private boolean mIsLongpressEnabled;
  private boolean mDoubleTapZoomEnabled = true;
  private boolean mScaleEnabled = true;

  private Scroller mScroller;

  /**
   * What 2 fires a long press and what 3 confirms a single tap. Any other code throws. A tap is
   * confirmed only if the finger is up when the message arrives.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
        default:
          throw new RuntimeException("Unknown message " + msg);
        case 2:
          ImageGestureDetector.this.dispatchLongPress();
          break;
        case 3:
          if ((ImageGestureDetector.this.mDoubleTapListener == null) || (ImageGestureDetector.this.mStillDown))
            break;
          ImageGestureDetector.this.mDoubleTapListener.onSingleTapConfirmed(ImageGestureDetector.this.mCurrentDownEvent);
          break;
      }
    }
  };

  /**
   * Slops are stored squared so distance checks can compare squared distances without taking a
   * square root.
   */
  public ImageGestureDetector(Context ctx)
  {
    ViewConfiguration vc = ViewConfiguration.get(ctx);
    this.mTouchSlop = vc.getScaledTouchSlop();
    this.mMinimumVelocity = vc.getScaledMinimumFlingVelocity();
    this.mMaximumVelocity = vc.getScaledMaximumFlingVelocity();

    this.mScroller = new Scroller(ctx);
    int doubleTapSlop = vc.getScaledDoubleTapSlop();
    this.mTouchSlopSquare = (this.mTouchSlop * this.mTouchSlop);
    this.mDoubleTapSlopSquare = (doubleTapSlop * doubleTapSlop);
  }

  public void setOnGestureListener(GestureListener listener)
  {
    this.mGestureListener = listener;
  }

  public void setOnDoubleTapListener(DoubleTapListener listener)
  {
    this.mDoubleTapListener = listener;
  }

  public void setOnImageFlingListener(ImageFlingListener listener) {
    this.mImageFlingListener = listener;
  }

  public void setIsLongpressEnabled(boolean isLongpressEnabled) {
    this.mIsLongpressEnabled = isLongpressEnabled;
  }

  public void setDoubleTapZoomEnabled(boolean enable) {
    this.mDoubleTapZoomEnabled = enable;
  }

  public void setScaleEnabled(boolean scaleEnabled) {
    this.mScaleEnabled = scaleEnabled;
  }

  /**
   * Returns 0 unless exactly two pointers are down. For pointers at (0,0) and (30,40) it returns
   * 50.
   */
  private float getPointerSpacing(MotionEvent event)
  {
    float spacing = 0.0F;
    if (event.getPointerCount() == 2) {
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      spacing = (float)Math.sqrt(x * x + y * y);
    }
    return spacing;
  }

  /**
   * With more than two pointers, only pointers 0 and 1 are averaged.
   */
  private void computeMidPoint(PointF point, MotionEvent event)
  {
    if (event.getPointerCount() == 1) {
      point.set(event.getX(), event.getY());
    } else {
      float x = event.getX(1) + event.getX(0);
      float y = event.getY(1) + event.getY(0);
      point.set(x / 2.0F, y / 2.0F);
    }
  }

  /**
   * Velocities are in pixels per second. The fling is skipped only when both axes are below the
   * minimum. The scroller starts at 0,0 and its bounds are the overhang in the fling direction.
   * For example, a 1500 px wide rect in a 1000 px view with velocityX of -800 gives an X range of
   * -500..0.
   */
  public void onFling(MultiTransformImageView imageView, int velocityX, int velocityY)
  {
    if ((Math.abs(velocityY) < this.mMinimumVelocity) && (Math.abs(velocityX) < this.mMinimumVelocity))
      return;
    RectF rectF = imageView.getTransformRect();
    if (rectF == null)
      return;
    int maxOverX = (int)Math.max(0.0F, rectF.width() - imageView.getWidth());
    int maxOverY = (int)Math.max(0.0F, rectF.height() - imageView.getHeight());
    int minX = 0;
    int minY = 0;
    if (velocityX <= 0) {
      minX = -maxOverX;
      maxOverX = 0;
    }
    if (velocityY <= 0) {
      minY = -maxOverY;
      maxOverY = 0;
    }

    // The runnable is created on the first fling and reused afterwards.
    if (this.mFlingRunnable == null) {
      this.mFlingRunnable = new FlingRunnable(imageView);
    }
    this.mLastMotionX = 0.0F;
    this.mLastMotionY = 0.0F;
    this.mScroller.fling(0, 0, velocityX, velocityY, minX, maxOverX, minY, maxOverY);
    imageView.post(this.mFlingRunnable);
    if (this.mImageFlingListener != null)
      this.mImageFlingListener.onFlingStart();
  }

  /**
   * Stopping the scroller makes a runnable that is already queued skip translation. Removing the
   * callback drops it entirely.
   */
  public void cancelFling(MultiTransformImageView imageView)
  {
    this.mScroller.forceFinished(true);
    if (this.mFlingRunnable != null)
      imageView.removeCallbacks(this.mFlingRunnable);
  }

  private void addVelocityMovement(MotionEvent event)
  {
    if (this.mVelocityTracker == null) {
      this.mVelocityTracker = VelocityTracker.obtain();
    }
    this.mVelocityTracker.addMovement(event);
  }

  private void releaseVelocityTracker() {
    if (this.mVelocityTracker != null) {
      this.mVelocityTracker.recycle();
      this.mVelocityTracker = null;
    }
  }

  @SuppressLint("InlinedApi")
  public boolean onTouchEvent(MultiTransformImageView imageView, MotionEvent event)
  {
    addVelocityMovement(event);
    int flags;
    boolean handle = false;

    switch (Build.VERSION.SDK_INT >= 5 ? event.getAction() & 0xFF : event.getAction()) {
    // A second finger starts pinch mode, but only when an image is loaded and the pager is not
    // mid-drag.
    case 5:
      if (!imageView.getViewPager().isFakeDragging()) {
        if (event.getPointerCount() == 2) {
          flags = imageView.getDrawable() != null ? 1 : 0;

          if (flags != 0) {
            this.mTouchMode = 2;
            if (this.mScaleEnabled) {
              this.mOldDistance = getPointerSpacing(event);
              this.mOldScale = imageView.getZoomScale();
              computeMidPoint(this.mMidPoint, event);
            }
          }
        }
        handle = true;
      }
      break;
    case 6:
      // When a pinch ends beyond the allowed range, the zoom animates back to the nearest bound
      // around the view centre.
      if ((event.getPointerCount() == 2) && 
        (this.mTouchMode == 2) && (this.mScaleEnabled)) {
        if (imageView.getZoomScale() < imageView.getMinZoomScale())
          imageView.animateZoomTo(imageView.getMinZoomScale(), imageView.getWidth() / 2.0F, imageView.getHeight() / 2.0F, 200.0F);
        else if (imageView.getZoomScale() > imageView.getMaxZoomScale()) {
          imageView.animateZoomTo(imageView.getMaxZoomScale(), imageView.getWidth() / 2.0F, imageView.getHeight() / 2.0F, 200.0F);
        }

      }
      handle = true;
      break;
    case 0:
      // Handles down. A pending tap message together with a nearby, quick second down marks a
      // double tap. Otherwise a confirmation message is scheduled after the double-tap timeout.
      if (!imageView.getViewPager().isFakeDragging()) {
        // Passed to the pager's interception logic so the pager records the down position before
        // any later fake drag.
        imageView.getViewPager().onInterceptTouchEvent(event);

        if (this.mDoubleTapListener != null) {
          boolean hadTapMessage = this.mHandler.hasMessages(3);
          if (hadTapMessage)
            this.mHandler.removeMessages(3);
          if ((this.mCurrentDownEvent == null) || (this.mPreviousUpEvent == null) || (!hadTapMessage) || (!isConsideredDoubleTap(this.mCurrentDownEvent, this.mPreviousUpEvent, event)))
          {
            this.mHandler.sendEmptyMessageDelayed(3, DOUBLE_TAP_TIMEOUT);
          }
          else {
            this.mIsDoubleTapping = true;
            this.mDoubleTapListener.onDoubleTapEvent(event);
          }
        }

        if (this.mCurrentDownEvent != null) {
          this.mCurrentDownEvent.recycle();
        }
        // The event is copied because the caller may reuse it. The previous copy is recycled
        // first.
        this.mCurrentDownEvent = MotionEvent.obtain(event);
        this.mAlwaysInTapRegion = true;
        this.mAlwaysInBiggerTapRegion = true;
        this.mStillDown = true;
        this.mInLongPress = false;

        if (this.mIsLongpressEnabled) {
          this.mHandler.removeMessages(2);
          // The long press fires only if the finger stays down and within slop for the tap timeout
          // plus the long-press timeout.
          this.mHandler.sendEmptyMessageAtTime(2, this.mCurrentDownEvent.getDownTime() + TAP_TIMEOUT + LONGPRESS_TIMEOUT);
        }

        if (this.mGestureListener != null) {
          this.mGestureListener.onDown(event);
        }
        this.mLastMotionX = event.getX();
        this.mLastMotionY = event.getY();
        // A new touch stops any running fling so the image stays under the finger.
        cancelFling(imageView);
        return true;
      }
      break;
    case 2:
      // After a long press fires, moves are ignored until the finger lifts.
      if (this.mInLongPress) {
        break;
      }

      float x = event.getX();
      float y = event.getY();
      float deltaX = x - this.mLastMotionX;
      float deltaY = y - this.mLastMotionY;

      // Squared distance from the last reference point. Movement of 3,4 gives 25, which stays a
      // tap when the touch slop is 8 (64).
      int distance = (int)(Math.abs(deltaX) * Math.abs(deltaX) + Math.abs(deltaY) * Math.abs(deltaY));
      if (this.mAlwaysInTapRegion) {
        if (distance > this.mTouchSlopSquare) {
          // The reference point moves only once the slop is first exceeded. This makes the first
          // pan step include all the motion since down.
          this.mLastMotionX = x;
          this.mLastMotionY = y;
          this.mAlwaysInTapRegion = false;
          this.mHandler.removeMessages(3);
          this.mHandler.removeMessages(2);
        }

        if (distance > this.mBiggerTapSlopSquare) {
          this.mAlwaysInBiggerTapRegion = false;
        }
      }

      if (this.mTouchMode == 0) {
        if (distance > this.mTouchSlopSquare) {
          // The pager takes over when there is no transform rect, or when the image is no wider
          // than the view and the drag is mostly horizontal. Otherwise a loaded image is panned.
          if ((imageView.getTransformRect() == null) || ((imageView.getTransformRect().width() <= imageView.getWidth()) && (Math.abs(deltaX) > Math.abs(deltaY)))) {
            this.mTouchMode = 3;
            this.mLastMotionX = x;

            imageView.getViewPager().beginFakeDrag();
          }
          else if (imageView.getDrawable() != null) {
            this.mTouchMode = 1;
          }
        }
      }

      if (this.mTouchMode == 1) {
        this.mLastMotionX = x;
        this.mLastMotionY = y;

        // Translates the image. The returned flags are tested below only by bits 0x1 and 0x4,
        // against the drag direction.
        flags = imageView.translateBy(deltaX, deltaY);

        // A horizontal drag larger than the touch slop hands off to the pager when the flag bit
        // matching its direction is set. From then on the reference is raw X, because mode 3
        // measures in screen coordinates.
        if ((Math.abs(deltaX) > this.mTouchSlop) && (Math.abs(deltaX) > Math.abs(deltaY)) && (((deltaX > 0.0F) && ((flags & 0x1) != 0)) || ((deltaX < 0.0F) && ((flags & 0x4) != 0))))
        {
          this.mTouchMode = 3;
          this.mLastMotionX = event.getRawX();

          imageView.getViewPager().beginFakeDrag();
        }
      } else if (this.mTouchMode == 3) {
        handle = true;
        // Each move feeds only the raw-X change since the last event into the pager. Vertical
        // motion is ignored.
        float diff = event.getRawX() - this.mLastMotionX;
        this.mLastMotionX = event.getRawX();

        if (!imageView.getViewPager().isFakeDragging()) {
          imageView.getViewPager().beginFakeDrag();
        }
        imageView.getViewPager().fakeDragBy(diff);
      } else if ((this.mTouchMode == 2) && 
        (event.getPointerCount() == 2) && (this.mScaleEnabled)) {
        float newDist = getPointerSpacing(event);
        // Scale grows with finger spacing. Spacing going from 100 to 200 at an old scale of 1.5
        // gives 3.0.
        float newScale = newDist / this.mOldDistance * this.mOldScale;
        imageView.zoomTo(newScale, this.mMidPoint.x, this.mMidPoint.y);
      }

      handle = true;
      break;
    case 3:
      // On cancel, a pager drag in progress is ended before the detector resets.
      if (imageView.getViewPager().isFakeDragging()) {
        float diff = event.getRawX() - this.mLastMotionX;
        imageView.getViewPager().endFakeDrag();
      }
      cancel();
      break;
    case 1:
      if (imageView.getViewPager().isFakeDragging()) {
        float diff = event.getRawX() - this.mLastMotionX;
        try {
          imageView.getViewPager().endFakeDrag();
        } catch (NullPointerException e) {
          // ViewPager may have lost its velocity tracker; give it a fresh one and retry.
          Field field;
          try {
            field = ViewPager.class.getDeclaredField("mVelocityTracker");
            field.setAccessible(true);
            field.set(imageView.getViewPager(), VelocityTracker.obtain());
            imageView.getViewPager().endFakeDrag();
          } catch (NoSuchFieldException e2) {
          } catch (IllegalAccessException e2) {
          }
        }
      }
      if (this.mGestureListener != null) {
        this.mGestureListener.onUp(event);
      }
      // Clearing this lets a pending confirmation message deliver onSingleTapConfirmed.
      this.mStillDown = false;
      MotionEvent currentUpEvent = MotionEvent.obtain(event);
      // This is set only on a down that had a double-tap listener. A double tap toggles the zoom:
      // any scale other than exactly 1 animates to 1, and 1 animates to 2.
      if (this.mIsDoubleTapping) {
        this.mDoubleTapListener.onDoubleTapEvent(event);
        if (this.mDoubleTapZoomEnabled) {
          if (imageView.getDrawable() != null)
            if ((imageView.getZoomScale() > 1.0F) || (imageView.getZoomScale() < 1.0F))
              imageView.animateZoomTo(1.0F, imageView.getWidth() / 2.0F, imageView.getHeight() / 2.0F, 200.0F);
            else
              imageView.animateZoomTo(2.0F, imageView.getWidth() / 2.0F, imageView.getHeight() / 2.0F, 200.0F);
        }
      }
      else if (this.mInLongPress) {
        this.mHandler.removeMessages(3);
        this.mInLongPress = false;
      } else if (this.mAlwaysInTapRegion) {
        if (this.mGestureListener != null) {
          this.mGestureListener.onSingleTapUp(event);
        }
      } else if (this.mTouchMode == 1) {
        // Velocity in pixels per second, capped at the system maximum. Only a pan can end in a
        // fling.
        this.mVelocityTracker.computeCurrentVelocity(1000, this.mMaximumVelocity);
        onFling(imageView, (int)this.mVelocityTracker.getXVelocity(), (int)this.mVelocityTracker.getYVelocity());
      }

      if (this.mPreviousUpEvent != null) {
        this.mPreviousUpEvent.recycle();
      }

      // This copy becomes the first up that the next down is timed against for double-tap
      // detection.
      this.mPreviousUpEvent = currentUpEvent;
      this.mIsDoubleTapping = false;
      this.mHandler.removeMessages(1);
      this.mHandler.removeMessages(2);
      this.mTouchMode = 0;
      releaseVelocityTracker();
      handle = true;
    // Up falls through into this empty case, so both reach the shared return.
    case 4:
    }

    return handle;
  }

  /**
   * Clears all pending messages and flags so the next down starts fresh. The fling scroller is
   * left running.
   */
  private void cancel() {
    this.mHandler.removeMessages(1);
    this.mHandler.removeMessages(2);
    this.mHandler.removeMessages(3);
    this.mIsDoubleTapping = false;
    this.mStillDown = false;
    this.mAlwaysInTapRegion = false;
    this.mAlwaysInBiggerTapRegion = false;
    if (this.mInLongPress) {
      this.mInLongPress = false;
    }
    this.mTouchMode = 0;
    releaseVelocityTracker();
  }

  /**
   * All three checks must pass: the first tap stayed inside the 20 px region, the gap is within
   * the timeout, and the downs are closer than the double-tap slop. Downs at (100,100) and
   * (110,105) give 125.
   */
  private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown)
  {
    if (!this.mAlwaysInBiggerTapRegion) {
      return false;
    }

    if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
      return false;
    }

    int deltaX = (int)firstDown.getX() - (int)secondDown.getX();
    int deltaY = (int)firstDown.getY() - (int)secondDown.getY();
    return deltaX * deltaX + deltaY * deltaY < this.mDoubleTapSlopSquare;
  }

  /**
   * Removing the tap message keeps a long press from also confirming a single tap. mInLongPress
   * makes moves ignored and keeps up from reporting a tap.
   */
  private void dispatchLongPress()
  {
    this.mHandler.removeMessages(3);
    this.mInLongPress = true;
    if (this.mGestureListener != null)
      this.mGestureListener.onLongPress(this.mCurrentDownEvent);
  }

  Runnable mFlingRunnable;

  class FlingRunnable
    implements Runnable
  {
    MultiTransformImageView mImageView;

    public FlingRunnable(MultiTransformImageView imageView)
    {
      this.mImageView = imageView;
    }

    /**
     * Each frame translates the view by the scroller's change since the last frame, then reposts
     * itself. When the scroller finishes, it reports onFlingEnd once.
     */
    public void run()
    {
      if (ImageGestureDetector.this.mScroller.computeScrollOffset()) {
        int newX = ImageGestureDetector.this.mScroller.getCurrX();
        int newY = ImageGestureDetector.this.mScroller.getCurrY();
        float distanceX = newX - ImageGestureDetector.this.mLastMotionX;
        float distanceY = newY - ImageGestureDetector.this.mLastMotionY;
        ImageGestureDetector.this.mLastMotionX = newX;
        ImageGestureDetector.this.mLastMotionY = newY;

        this.mImageView.translateBy(distanceX, distanceY);
        this.mImageView.post(this);
      } else if (ImageGestureDetector.this.mImageFlingListener != null) {
        ImageGestureDetector.this.mImageFlingListener.onFlingEnd();
      }
    }
  }
}
