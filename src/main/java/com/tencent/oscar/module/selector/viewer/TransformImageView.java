/*
 * Displays an asynchronously loaded image under a two-part matrix so that it can be zoomed and
 * panned. baseMatrix holds the initial fit computed by an InitialShowStrategy
 * (DefaultInitialShowStrategy unless replaced) and is recomputed when size, padding or layout
 * changes. suppMatrix accumulates zoom and pan on top of it. Each zoom, pan or refit ends in
 * clampToBounds, which centers the mapped image or pushes it back against the view edges, then
 * sets base followed by supp as the image matrix. That matrix is applied only while transform is
 * enabled and the scale type is MATRIX.
 */
package com.tencent.oscar.module.selector.viewer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.component.widget.AsyncImageView;

/**
 * This is similar to default ImageView, but support transform.
 *
 */
public class TransformImageView extends AsyncImageView {
    /**
     * Initial fit of the drawable into the padded view area; only updateBaseMatrix writes it.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan applied after baseMatrix; its scale is what getZoomScale reports, so a value of
     * 1 means the initial fit.
     */
    private Matrix suppMatrix = new Matrix();
    /**
     * Reused for the product of baseMatrix then suppMatrix, so getTransform allocates nothing; its
     * contents change on every call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, shared by every getMatrixValue call.
     */
    private final float[] mMatrixValues = new float[9];
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private boolean transformEnabled = false;

    private float maxZoom = 4.0F;
    private float minZoom = 0.25F;
    private float zoomStep = 0.2F;
    /**
     * Last scale type set from outside; it is restored when transform is switched off.
     */
    private ScaleType scaleType;
    private InitialShowStrategy initialShowStrategy = new DefaultInitialShowStrategy();
    /**
     * EXIF rotation in degrees; 90 or 270 makes updateBaseMatrix swap the drawable's width and
     * height.
     */
    private int exifRotation;

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTransformEnabled(boolean enabled) {
        // Switching on forces MATRIX but keeps the remembered scaleType; switching off restores
        // that type if one was ever set. updateBaseMatrix then refits, or returns at once when
        // transform is off.
        if (transformEnabled != enabled) {
            transformEnabled = enabled;
            if (enabled) {
                setScaleTypeInternal(ScaleType.MATRIX);
            } else if (scaleType != null) {
                setScaleTypeInternal(scaleType);
            }
            updateBaseMatrix();
        }
    }

    public boolean isTransformApplied() {
        return transformEnabled && getScaleType() == ScaleType.MATRIX;
    }

    public void setInitialImageShowStratege(InitialShowStrategy strategy) {
        initialShowStrategy = strategy;
    }

    /**
     * Returns the drawable's bounds in view coordinates under the current transform, or null when
     * no drawable is set.
     */
    public RectF getTransformRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getTransform().mapRect(bounds);
        return bounds;
    }

    public void setImageExifRotation(int rotation) {
        this.exifRotation = rotation;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        this.scaleType = scaleType;
    }

    /**
     * Changes the scale type without recording it, so forcing MATRIX does not overwrite the type
     * to restore later.
     */
    private void setScaleTypeInternal(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The layout, size and padding overrides all refit baseMatrix, since the fit depends on
        // the padded area.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateBaseMatrix();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateBaseMatrix();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is reported as handled whatever the zoom; onKeyUp then decides what
        // back does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while zoomed past the initial fit resets the zoom to 1 around the view center
        // instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && getZoomScale() > 1F) {
            zoomToCenter(1F);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private Matrix getTransform() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyImageMatrix() {
        if (isTransformApplied()) {
            setImageMatrix(getTransform());
        }
    }

    private boolean updateBaseMatrix() {
        // Returns false without touching baseMatrix when transform is off or the padded area is
        // empty, for example before the first layout.
        if (!isTransformApplied()) {
            return false;
        }

        int availableWidth = getAvailableWidth();
        int availableHeight = getAvailableHeight();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return false;
        }

        Drawable drawable = getDrawable();
        Matrix matrix = baseMatrix;

        if (drawable == null) {
            // With no drawable the base fit falls back to identity.
            matrix.reset();
        } else {
            if (initialShowStrategy != null) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // A 90 or 270 rotation turns the image sideways, so the strategy fits the rotated
                // size: a 400x300 drawable is fitted as 300x400.
                if (exifRotation == 90 || exifRotation == 270) {
                    int t = intrinsicWidth;
                    intrinsicWidth = intrinsicHeight;
                    intrinsicHeight = t;
                }
                initialShowStrategy.computeInitialMatrix(this, intrinsicWidth, intrinsicHeight, availableWidth, availableHeight, matrix);
            }
        }

        // The new base is applied before clamping, and clamping then shifts suppMatrix so the
        // refitted image stays in bounds.
        applyImageMatrix();
        clampToBounds(true, true);

        return true;
    }

    private void postTranslateSupp(float x, float y) {
        suppMatrix.postTranslate(x, y);
    }

    private void postScaleSupp(float sx, float sy, float px, float py) {
        suppMatrix.postScale(sx, sy, px, py);
    }

    // Falls back to the skew entry when the x scale is zero (e.g. a 90 degree rotation).
    private float getMatrixScale(Matrix matrix) {
        final float value = Math.abs(getMatrixValue(matrix, Matrix.MSCALE_X));
        if (value < 1e-06) {
            return Math.abs(getMatrixValue(matrix, Matrix.MSKEW_X));
        }
        return value;
    }

    private float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[index];
    }

    public void setZoomStep(float newZoom) {
        // Accepts only values strictly between 0 and 1; anything else leaves the step unchanged.
        if (newZoom <= 0 || newZoom >= 1.0) {
            return;
        }
        zoomStep = newZoom;
    }

    public void zoomToCenter(final float newZoom) {
        // The pivot is half the padded width and height; nothing happens while either one is zero.
        float availableWidth = getAvailableWidth() / 2F;
        float availableHeight = getAvailableHeight() / 2F;
        if (availableWidth <= 0 || availableHeight <= 0) return;

        zoomTo(newZoom, availableWidth, availableHeight);
    }

    public void zoomTo(final float newZoom, final float focalX, final float focalY) {
        float minZoom = getMinZoom();
        float maxZoom = getMaxZoom();
        float zoomApplied = newZoom;
        if (zoomApplied < minZoom) {
            zoomApplied = minZoom;
        } else if (zoomApplied > maxZoom) {
            zoomApplied = maxZoom;
        }

        // The zoom is limited to minZoom..maxZoom and turned into a factor relative to the current
        // supp scale. Example: at zoom 2, asking for 8 is limited to 4, so suppMatrix is scaled by
        // 4 / 2 = 2 about the focal point.
        float deltaScale = zoomApplied / getZoomScale();
        postScaleSupp(deltaScale, deltaScale, focalX, focalY);
        clampToBounds(true, true);
    }

    public void zoomToPointUnclamped(final float newZoom, final float focalX, final float focalY) {
        // Same as zoomTo without the min/max limits, so a target outside minZoom..maxZoom is
        // applied as given; edge clamping still runs.
        float zoomApplied = newZoom;

        float deltaScale = zoomApplied / getZoomScale();
        postScaleSupp(deltaScale, deltaScale, focalX, focalY);
        clampToBounds(true, true);
    }

    /**
     * Maps the drawable through the full transform and computes one shift per axis: an image
     * smaller than the view is centered, otherwise a gap at the top or left, then the bottom or
     * right, is closed. Returned bits say which edge was pulled in (1 left, 2 top, 4 right, 8
     * bottom); centering sets none. The limits used are the whole view size, padding included.
     */
    private int clampToBounds(boolean lengthFill, boolean widthFill) {
        int retval = 0;

        Drawable d = getDrawable();
        if (d == null) {
            return retval;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getTransform().mapRect(rect);

        final float height = rect.height();
        final float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (lengthFill) {
            final int viewHeight = getHeight();
            if (height < viewHeight) {
                // Example: view height 1000 and a mapped height of 800 with top 50 give deltaY =
                // 100 - 50 = 50, which moves the top to 100 and leaves equal 100 margins.
                deltaY = (viewHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                retval |= 1 << 1;
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                retval |= 1 << 3;
                deltaY = getHeight() - rect.bottom;
            }
        }

        if (widthFill) {
            final int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                retval |= 1 << 0;
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                retval |= 1 << 2;
                deltaX = viewWidth - rect.right;
            }
        }

        // Both shifts go into suppMatrix even when zero, and the result is then pushed to the
        // view.
        postTranslateSupp(deltaX, deltaY);
        applyImageMatrix();

        return retval;
    }

    public float getZoomScale() {
        // Reads only suppMatrix, so the zoom is relative to the initial fit, not to the drawable's
        // pixel size.
        return getMatrixScale(suppMatrix);
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    /**
     * Pans, then clamps; the return value carries clampToBounds' edge bits, which show whether the
     * pan ran into an edge.
     */
    public int panBy(float dx, float dy) {
        postTranslateSupp(dx, dy);
        return clampToBounds(true, true);
    }

    /**
     * Animates from the current zoom to targetZoom by reposting one runnable to the view. Each run
     * derives progress from elapsed real time, so delayed frames skip ahead instead of stretching
     * the animation.
     */
    public void animateZoomTo(final float targetZoom, final float focalX, final float focalY, final float durationMs) {
        final long startTime = SystemClock.elapsedRealtime();

        final float startZoom = getZoomScale();

        post(new Runnable() {
            @Override
            public void run() {
                // Example: durationMs 300 with 150 ms elapsed gives progress 0.5, which the
                // accelerate-decelerate curve maps to 0.5, halfway between the start and target
                // zoom.
                float progress = (SystemClock.elapsedRealtime() - startTime) / durationMs;
                // The run that sees progress of 1 or more still applies the limited t of 1,
                // landing exactly on targetZoom, and stops reposting.
                boolean needPost = progress < 1.0F;

                float interpolatedT = mInterpolator.getInterpolation(Math.max(Math.min(progress, 1), 0));
                float z = interpolatedT * (targetZoom - startZoom) + startZoom;

                zoomToPointUnclamped(z, focalX, focalY);
                if (needPost) {
                    post(this);
                }
            }
        });
    }

    /**
     * Portrait viewports fit the drawable to the width. Other viewports fit the whole drawable
     * when either side is more than half the viewport, and otherwise show it at 1.5x.
     */
    public static class DefaultInitialShowStrategy implements InitialShowStrategy {

        @Override
        public Matrix computeInitialMatrix(TransformImageView instance, int drawableWidth, int drawableHeight, int viewportWidth, int viewportHeight, Matrix out) {
            float scale;

            // Example: viewport 1080x1920 and drawable 540x960 give scale 2; the scaled height of
            // 1920 does not exceed the viewport, so the image is centered on both axes.
            if (viewportWidth < viewportHeight) {
                scale = (float) viewportWidth / drawableWidth;
            } else {
                if (drawableWidth * 2F > viewportWidth || drawableHeight * 2F > viewportHeight) {
                    scale = Math.min((float) viewportWidth / drawableWidth,
                            (float) viewportHeight / drawableHeight);
                } else {
                    // Example: viewport 1920x1080 and drawable 400x300 are under half the viewport
                    // on both sides, so the image shows at 1.5x as 600x450, centered.
                    scale = 1.5F;
                }
            }
            out.reset();
            out.postScale(scale, scale);

            // An image taller than the viewport after scaling is centered horizontally but pinned
            // to the top.
            if (drawableHeight * scale > viewportHeight) {
                out.postTranslate((viewportWidth - scale * drawableWidth) / 2F, 0);
            } else {
                out.postTranslate((viewportWidth - drawableWidth * scale) / 2F, (viewportHeight
                        - scale * drawableHeight) / 2F);
            }

            return out;
        }
    }

    /**
     * Writes the initial fit into out and returns it; updateBaseMatrix passes the EXIF-adjusted
     * drawable size and the padded view size, and ignores the return value.
     */
    public interface InitialShowStrategy {
        public Matrix computeInitialMatrix(
                TransformImageView instance,
                int whDrawable,
                int hDrawable,
                int wViewport,
                int hViewport,
                Matrix out);
    }
}
