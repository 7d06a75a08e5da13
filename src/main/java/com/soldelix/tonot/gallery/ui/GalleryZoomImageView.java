/*
 * Shows a bitmap in an ImageView under a private matrix and lets the user pinch-zoom it,
 * double-tap through zoom levels and drag it when it overflows the view. Touch events go first to
 * a tap detector (single tap to the click listener, double tap to an animated zoom), then to a
 * pinch detector, then to the drag code in onTouch. Every gesture posts changes to imageMatrix,
 * and onDraw copies that matrix into the view, so each change needs an invalidate to show. reset
 * computes the fit scale and centres the image, and is deferred to onDraw until a bitmap and a
 * view size both exist.
 */
package com.soldelix.tonot.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 支持缩放和拖拽
 */
@SuppressLint("AppCompatCustomView")
public class GalleryZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    private static final String TAG = GalleryZoomImageView.class.getSimpleName();

    /**
     * Fit scale set by reset; lower bound for pinching and the level a double tap returns to.
     * Stays 1.0 until reset completes.
     */
    private float minScale = 1.0f;
    /**
     * Reused by getScale so no array is allocated per read.
     */
    private final float[] matrixValues = new float[9];

    protected Bitmap mBitmap;
    /**
     * Kept here rather than given to the view, so clicks come only from confirmed single taps.
     */
    private View.OnClickListener clickListener;

    private ScaleGestureDetector scaleDetector = null;
    private final Matrix imageMatrix = new Matrix();

    /**
     * Average position of all pointers at the last handled move; reset whenever the pointer count
     * changes.
     */
    private float lastFocusX;
    private float lastFocusY;
    private int lastPointerCount;
    /**
     * Becomes true once movement since the last focus reset reaches the touch slop.
     */
    private boolean isDragging;
    /**
     * Set when reset ran before a bitmap or layout size existed; onDraw retries it.
     */
    private boolean needsReset;
    private GestureDetector gestureDetector;

    /**
     * True while a ZoomAnimator runs; double taps are ignored meanwhile.
     */
    private boolean isAnimating;
    /**
     * Recomputed on each drag move; false on an axis where the image is smaller than the view, so
     * keepInBounds leaves that axis alone.
     */
    private boolean canScrollVertically = true;
    private boolean canScrollHorizontally = true;

    /**
     * Zooms by a fixed factor per frame around the tap point until it passes the target, then
     * applies one correction to land on it exactly. From 1.0 to 2.0 it takes 11 steps (1.07^11 ≈
     * 2.105), then scales by 2/2.105 ≈ 0.95.
     */
    private class ZoomAnimator implements Runnable {
        private float targetScale;
        private float x;
        private float y;
        private float scaleStep;

        public ZoomAnimator(float targetScale, float x, float y){
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            if (getScale() < targetScale) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            imageMatrix.postScale(scaleStep, scaleStep, x, y);
            centerImage();
            float scale = getScale();

            // Keep stepping while the target has not yet been reached in the current direction.
            if ( (scaleStep > 1f && scale < targetScale) || (scaleStep < 1f && targetScale < scale) ) {
                postDelayed(this, 16);
            } else {
                float deltaScale = targetScale / scale;
                imageMatrix.postScale(deltaScale, deltaScale, x, y);
                centerImage();
                // Clearing this lets the next double tap start a new animation.
                isAnimating = false;
            }
            invalidate();
        }
    }

    public GalleryZoomImageView(Context context) {
        this(context, null);
    }

    public GalleryZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required for the matrix set in onDraw to take effect.
        super.setScaleType(ScaleType.MATRIX);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(GalleryZoomImageView.this);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isAnimating) return true;

                float x = e.getX();
                float y = e.getY();

                // Levels cycle minScale, s1, s2, then back to minScale. With minScale 0.5: scale
                // 0.5 goes to 2, 2 goes to 4, 4 goes back to 0.5. When minScale exceeds 1 the
                // levels become 2× and 4× minScale.
                float s1 = 2f;
                float s2 = 4f;
                Log.d(TAG, getScale() + " , " + minScale);
                if (minScale > 1.0f) {
                    s1 = minScale * 2;
                    s2 = minScale * 4;
                }
                float targetScale = minScale;
                if (getScale() < s1) {
                    targetScale = s1;
                } else if (getScale() >= s1 && getScale() < s2) {
                    targetScale = s2;
                }
                // The first frame is posted 16 ms later, so isAnimating is already set before it
                // runs.
                postDelayed(new ZoomAnimator(targetScale, x, y), 16);
                isAnimating = true;
                return true;
            }

        });
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public void setBitmap(Bitmap bm) {
        mBitmap = bm;
        reset();
        setImageBitmap(bm);
        invalidate();
    }
    /**
     * 清空Bitmap
     */
    public void clearBitmap() {
        // Only the drawable is cleared; mBitmap and imageMatrix keep their values.
        setImageBitmap(null);
    }

    /**
     * 缩放
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        final float scale       = getScale();
        final float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null) return true;

        // Acts only when zooming in below 4× or zooming out above minScale.
        if ((scale < 4f && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            float rate = scaleFactor;

            // Don't let the object get too small or too large.
            if (scaleFactor * scale < minScale) {
                // E.g. scale 1.2, minScale 1.0, factor 0.8 gives 0.96, so the rate becomes 1/1.2
                // and the scale lands on exactly 1.0.
                rate = minScale / scale;
            }
            if (rate * scale > 4f) {
                rate = 4f / scale;
            }
            // Scaling around the pinch focus keeps the point under the fingers fixed.
            imageMatrix.postScale(rate, rate, detector.getFocusX(), detector.getFocusY());
            centerImage();
            invalidate();
        }

        return true;
    }

    /**
     * On each axis, an image at least as large as the view has any gap at its edges closed; a
     * smaller one is centred. E.g. view 1080 wide, image from 100 to 700: deltaX = 540 − 400 =
     * 140, giving 240 to 840.
     */
    private void centerImage() {
        RectF rect = getMatrixRectF();

        final int viewWidth  = getWidth();
        final int viewHeight = getHeight();

        float deltaX = 0f;
        float deltaY = 0f;
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - (rect.right - 0.5f * rect.width());
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - (rect.bottom - 0.5f * rect.height());
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Maps the drawable's intrinsic bounds through imageMatrix to get its on-screen rectangle; an
     * empty rectangle when there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events the tap detector reports as handled reach neither pinching nor dragging.
        if (gestureDetector.onTouchEvent(event)) return true;

        scaleDetector.onTouchEvent(event);

        int action = event.getAction();
        int pointerCount = event.getPointerCount();

        float x = 0;
        float y = 0;

        // Focus is the mean of all pointers, e.g. (100,200) and (300,400) give (200,300).
        for (int i=0; i<pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // A finger added or lifted moves the mean; restarting the focus stops the image from
        // jumping.
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointerCount;
        RectF rectF = getMatrixRectF();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // While the image overflows the view, the parent is kept from stealing the
                // gesture.
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - lastFocusX;
                float dy = y - lastFocusY;
                if (!isDragging) {
                    isDragging = exceedsTouchSlop(dx, dy);
                }
                if (isDragging) {
                    if (getDrawable() != null) {
                        // At the left edge moving right, or the right edge moving left, the parent
                        // may take over and scroll.
                        if (getMatrixRectF().left >= 0 && dx > 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        if (getMatrixRectF().right <= getWidth() && dx < 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        canScrollVertically  = true;
                        canScrollHorizontally = true;
                        // An axis narrower than the view gets no drag movement.
                        if(rectF.width() < getWidth()){
                            canScrollHorizontally = false;
                            dx = 0;
                        }
                        if(rectF.height() < getHeight()){
                            canScrollVertically = false;
                            dy = 0;
                        }
                        imageMatrix.postTranslate(dx, dy);
                        keepInBounds();
                        invalidate();
                    }
                    // Updated only while dragging, so small motions add up until they cross the
                    // slop.
                    lastFocusX = x;
                    lastFocusY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Forces a focus reset on the first event of the next gesture.
                lastPointerCount = 0;
                break;
        }

        return true;
    }

    /**
     * 获取缩放比例
     */
    public final float getScale() {
        // Scaling in this class is always uniform, so the X scale stands for both axes.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    /**
     * 复位
     */
    public void reset() {
        imageMatrix.reset();
        int mWidth = getWidth();
        int mHeight = getHeight();
        // Before layout the size is 0, so the work waits for onDraw.
        if (mBitmap == null || mWidth == 0 || mHeight == 0) {
            needsReset = true;
            return;
        }

        needsReset = false;
        int bitmapWidth  = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();

        // The smaller ratio makes the whole bitmap fit. View 1080×1920, bitmap 2160×1080: 0.5 and
        // 1.78, so minScale is 0.5.
        float widthScale = 1.0f * mWidth / bitmapWidth;

        float heightScale = 1.0f * mHeight / bitmapHeight;
        minScale = Math.min(widthScale, heightScale);
        Log.d(TAG, "mInitScale = " + minScale);

        // Centre the bitmap on the view, then scale around the view centre so it stays centred; in
        // the example above the image ends at 0..1080 by 690..1230.
        float x = (mWidth- bitmapWidth) / 2f;
        float y = (mHeight- bitmapHeight) / 2f;

        imageMatrix.postTranslate(x, y);
        imageMatrix.postScale(minScale, minScale,
                this.getWidth() / 2f,
                this.getHeight( ) / 2f);
    }

    /**
     * 根据图片位置，调整图片可见范围
     */
    private void keepInBounds() {
        // Like centerImage but only pulls edges against the view on allowed axes and never
        // centres; when both edges show gaps, bottom and right win.
        RectF rect = getMatrixRectF();

        final float viewWidth  = getWidth();
        final float viewHeight = getHeight();

        float deltaY = 0;
        float deltaX = 0;

        if (rect.top > 0 && canScrollVertically) {
            deltaY = -rect.top;
        }

        if (rect.bottom < viewHeight && canScrollVertically) {
            deltaY = viewHeight - rect.bottom;
        }

        if (rect.left > 0 && canScrollHorizontally) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth && canScrollHorizontally) {
            deltaX = viewWidth - rect.right;
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }

    private boolean exceedsTouchSlop(float dx, float dy) {
        // Straight-line distance against the system slop in pixels; dx 6, dy 8 gives 10.
        return Math.sqrt(dx * dx + dy * dy) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsReset) reset();

        // The matrix is copied on every draw, so this is where gesture changes become visible.
        setImageMatrix(imageMatrix);
        super.onDraw(canvas);
    }
}
