package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import b.a.g_2;
import com.winom.olog.Logger;

/**
 * Zoomable image view fed from bitmapSource. A recycled bitmap found at draw time triggers a new
 * load, and draw failures are logged rather than thrown.
 */
public class GalleryZoomSafeImageView extends ZoomableImageView {
    g_2<Bitmap> bitmapSource;
    b.a.b.b_2 loadDisposable;

    public GalleryZoomSafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryZoomSafeImageView(Context context) {
        super(context);
    }

    /**
     * The shown bitmap is cleared before the new source is subscribed, so nothing is shown until
     * the new source delivers.
     */
    public void setSource(g_2<Bitmap> bitmapSource) {
        cancelLoading();
        setBitmap(null);
        this.bitmapSource = bitmapSource.a(b.a.a.b.a_2.Dt());
        subscribeBitmap();
    }

    @Override
    public void clearBitmap() {
        super.clearBitmap();
        cancelLoading();
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void cancelLoading() {
        if (loadDisposable != null) {
            loadDisposable.Dg();
            loadDisposable = null;
        }
    }

    /**
     * Each subscription first releases the previous one, so loadDisposable holds at most one.
     */
    private void subscribeBitmap() {
        cancelLoading();
        loadDisposable = bitmapSource.a(new b.a.e.d_2<Bitmap>() {
            @Override
            public void accept(Bitmap r) throws Exception {
                setBitmap(r);
            }
        }, b.a.f.b.a_2.Dz());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This runs on every frame while the bitmap stays recycled, so each such frame subscribes
        // again.
        if (bitmap != null && bitmap.isRecycled()) {
            // acquire bitmap again
            subscribeBitmap();
        }
        // In this frame the recycled bitmap still reaches super.onDraw; any exception there is
        // logged.
        try {
            super.onDraw(canvas);
        } catch(Exception e) {
            Logger.e("ZoomSafeImageView", "draw failed", e);
        }
    }
}
