/*
 * Draws a gallery thumbnail with rounded corners inside an ImageView, using the view's previous
 * drawable as a placeholder until a usable bitmap exists. bind reuses or creates the instance and
 * calls loadMedia, which registers for results on the chosen path and then takes a cached bitmap
 * or starts a thumb request. onBitmapLoaded switches to the main thread and applies a bitmap only
 * while its path still equals mFilePath, so a reused view ignores results for its previous item.
 * release cancels the pending request when a view detaches, and restore reloads from the cache or
 * requests again when it reattaches.
 */
package com.soldelix.tonot.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.model.ThumbLoader.BitmapListener;
import com.soldelix.tonot.gallery.model.ThumbRequests.LoadRequest;

public final class ThumbDrawable extends Drawable implements BitmapListener {
    public interface ThumbLoadedListener {
        void onLoaded();
    }

    /**
     * Corner radius in pixels, computed once from 10 dp.
     */
    private static final int CORNER_RADIUS = DisplayUtils.dip2px(10);
    /**
     * Uptime when the current bitmap was applied; reset to 0 each time a new request is started.
     */
    long bitmapTime;
    final BitmapShaderPaint paint;
    /**
     * The drawable the ImageView held before binding; it is drawn while no usable bitmap exists,
     * and nothing is drawn in that state when it is null.
     */
    Drawable placeholderDrawable;
    ImageView mImageView;
    ThumbLoadedListener thumbListener;
    Bitmap mBitmap;
    int mediaType = 0;
    /**
     * Path currently shown or being loaded, taken from fp or from fallback. Each incoming path is
     * compared with it in loadMedia and onBitmapLoaded.
     */
    String mFilePath;
    long modifyTime = 0;
    int mWidth;
    /**
     * Pending thumb request. It is cleared when its bitmap arrives or the load is cancelled, and
     * loadFromCache takes null here to mean no request is outstanding.
     */
    LoadRequest loadRequest;
    final RectF drawRect = new RectF();
    String fallbackPath;
    boolean showingPlaceholder = false;
    Rect clipRect = new Rect();

    public ThumbDrawable(@NonNull ImageView view, Drawable placeholder) {
        mImageView = view;
        mFilePath = "";
        fallbackPath = "";
        this.placeholderDrawable = placeholder;
        this.paint = new BitmapShaderPaint();
        this.paint.setAntiAlias(true);
    }

    public void loadMedia(int type, String fp, String fallback, long time) {
        // Uses fp unless it is empty, then fallback; when both are empty the error is logged and
        // the current state is left as it is.
        String thumbfp = MiscUtils.isEmptyString(fp) ? fallback : fp;
        if (MiscUtils.isEmptyString(thumbfp)) {
            com.winom.olog.Logger.e("ThumbDrawable", "filepath is null or nil");
        } else {
            // Registers for results on this path even when the bitmap below is reused;
            // onBitmapLoaded filters incoming results by mFilePath.
            GalleryExecutors.getHandler().addBitmapListener(thumbfp, this);

            // Reloads only when the path changed or the held bitmap is missing or recycled.
            // Binding the same path again with a live bitmap neither reloads, notifies nor
            // invalidates.
            if (!mFilePath.equals(thumbfp) || mBitmap == null || mBitmap.isRecycled()) {
                mFilePath = thumbfp;
                fallbackPath = fallback;
                modifyTime = time;
                mediaType = type;
                mBitmap = GalleryExecutors.getHandler().getCachedBitmap(mFilePath);
                // On a cache miss the placeholder is drawn and a thumb is requested; the result
                // comes back through onBitmapLoaded.
                if (mBitmap == null || mBitmap.isRecycled()) {
                    showingPlaceholder = true;
                    bitmapTime = 0;
                    loadRequest = GalleryExecutors.getHandler().requestThumb(thumbfp, type, fallback, time);
                } else {
                    showingPlaceholder = false;
                }
                if (mBitmap == null || mBitmap.isRecycled()) {
                    com.winom.olog.Logger.d("ThumbDrawable", "setMediaFeature bitmap is null");
                }
                // On a cache hit the listener is told at once, so callers can hide their own
                // placeholder view.
                if (thumbListener != null && mBitmap != null && !mBitmap.isRecycled()) {
                    thumbListener.onLoaded();
                }
                mImageView.invalidate();
            }
        }
    }

    /**
     * Fixed intrinsic size of 400 px on both axes, independent of the bitmap.
     */
    @Override
    public int getIntrinsicWidth() {
        return 400;
    }

    @Override
    public int getIntrinsicHeight() {
        return 400;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawThumb(canvas);
        setAlpha(255);
    }


    private void drawThumb(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            if (placeholderDrawable != null) {
                placeholderDrawable.setBounds(getBounds());
                placeholderDrawable.draw(canvas);
            }
            // When the held bitmap has been recycled, a new request is made with the stored path,
            // type, fallback and time, and the placeholder is shown meanwhile.
            if (mBitmap != null && mBitmap.isRecycled()) {
                showingPlaceholder = true;
                bitmapTime = 0;
                loadRequest = GalleryExecutors.getHandler().requestThumb(
                        mFilePath,
                        mediaType,
                        fallbackPath,
                        modifyTime);
            }
        } else {
            // The bounds become the draw rectangle, the paint centres the bitmap in it, and a
            // rounded rectangle with CORNER_RADIUS on both axes is filled.
            this.drawRect.set(this.getBounds());
            this.paint.setBitmapCentered(this.mBitmap, this.drawRect);
            canvas.drawRoundRect(this.drawRect, CORNER_RADIUS, CORNER_RADIUS, this.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void onBitmapLoaded(final String filepath, final Bitmap bitmap) {
        // Posts to the main looper, so the path check and the swap of mBitmap run on the UI
        // thread, where draw reads them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MiscUtils.isEmptyString(filepath)) {
                    com.winom.olog.Logger.d("ThumbDrawable", "filepath is null or nill");
                } else if (!mFilePath.equals(filepath)) {
                    com.winom.olog.Logger.d("ThumbDrawable", "not current filepath:[%s]", filepath);
                } else {
                    loadRequest = null;
                    new BitmapApplyTask(bitmap).run();
                }
            }
        });
    }

    /**
     * Applies a bitmap synchronously when run: it stores the bitmap, notifies the listener if the
     * bitmap is usable, stamps bitmapTime and invalidates. Both loaded and cached bitmaps go
     * through it.
     */
    class BitmapApplyTask implements Runnable {
        public Bitmap bitmap;

        public BitmapApplyTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            mBitmap = this.bitmap;
            if (thumbListener != null && mBitmap != null && !mBitmap.isRecycled()) {
                thumbListener.onLoaded();

            }
            bitmapTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    /**
     * Reuses a ThumbDrawable already in the view, or wraps the current drawable as the
     * placeholder. The width is set only when positive. The listener is replaced before loadMedia,
     * so a cache hit reports to the new listener.
     */
    public static void bind(ImageView view, int type, String fp, String fallback, long time, int imageW, ThumbLoadedListener listener) {
        Drawable drawable = view.getDrawable();
        ThumbDrawable thumb;
        if (drawable != null && drawable instanceof ThumbDrawable) {
            thumb = (ThumbDrawable) drawable;
        } else {
            thumb = new ThumbDrawable(view, drawable);
        }
        if (imageW > 0) {
            thumb.setWidth(imageW);
        }
        thumb.thumbListener = listener;
        thumb.loadMedia(type, fp, fallback, time);
        view.setImageDrawable(thumb);
    }

    /**
     * Cancels only the pending request; the bitmap and path stay, so restore can reuse them.
     */
    public static void release(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable != null && drawable instanceof ThumbDrawable) {
            ThumbDrawable thumb = (ThumbDrawable) drawable;
            thumb.cancelLoad();
        }
    }

    /**
     * Counterpart of release, used when the view is attached again.
     */
    public static void restore(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable != null && drawable instanceof ThumbDrawable) {
            ThumbDrawable thumb = (ThumbDrawable) drawable;
            thumb.loadFromCache();

        }
    }

    public void cancelLoad() {
        // Hands the current request, which may be null, to the handler and then forgets it.
        GalleryExecutors.getHandler().cancelRequest(loadRequest);
        loadRequest = null;
    }

    public void loadFromCache() {
        // Does nothing while a request is pending or a bitmap is held. Otherwise it prefers the
        // cache and falls back to a new request with the stored parameters.
        if (loadRequest == null && mBitmap == null) {
            Bitmap bitmap = GalleryExecutors.getHandler().getCachedBitmap(mFilePath);
            if (bitmap == null) {
                loadRequest = GalleryExecutors.getHandler().requestThumb(mFilePath, mediaType, fallbackPath, modifyTime);
            } else {
                new BitmapApplyTask(bitmap).run();
            }
        }
    }
}
