/*
 * A zoom image view that loads its bitmap from an Rx Observable delivered on the main thread. At
 * most one load subscription is kept at a time. When the bitmap it holds has been recycled,
 * drawing subscribes to the same source again.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.winom.olog.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GalleryZoomSafeImageView extends GalleryZoomImageView {
    Observable<Bitmap> bitmapSource;
    Subscription loadDisposable;

    public GalleryZoomSafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryZoomSafeImageView(Context context) {
        super(context);
    }

    /**
     * Cancels any running load and clears the old bitmap before subscribing, so a late result from
     * the previous source cannot replace the new one.
     */
    public void setSource(Observable<Bitmap> bitmapSource) {
        cancelLoading();
        setBitmap(null);
        this.bitmapSource = bitmapSource.observeOn(AndroidSchedulers.mainThread());
        subscribeBitmap();
    }

    /**
     * Cancelling here keeps a load that is still running from putting a bitmap back after it was
     * cleared.
     */
    @Override
    public void clearBitmap() {
        super.clearBitmap();
        cancelLoading();
    }

    private void cancelLoading() {
        if (loadDisposable != null) {
            loadDisposable.unsubscribe();
            loadDisposable = null;
        }
    }

    /**
     * Load errors are only printed; the view keeps whatever bitmap it had.
     */
    private void subscribeBitmap() {
        cancelLoading();
        loadDisposable = bitmapSource.subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap r) {
                setBitmap(r);
            }
        }, Throwable::printStackTrace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This runs on every frame while the bitmap stays recycled; a new load starts only when
        // none is in flight.
        if (mBitmap != null && mBitmap.isRecycled()
                && (loadDisposable == null || loadDisposable.isUnsubscribed())) {
            // acquire bitmap again
            subscribeBitmap();
        }
        // Draw failures are logged and the frame is skipped instead of crashing.
        try {
            super.onDraw(canvas);
        } catch(Exception e) {
            Logger.e("ZoomSafeImageView", "draw failed", e);
        }
    }
}
