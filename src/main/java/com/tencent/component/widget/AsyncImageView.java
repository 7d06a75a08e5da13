package com.tencent.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * An image view that shows a local picture or video frame: load(path) decodes it off the main
 * thread, scaled down to about the view's size, and shows it when done.
 */
public class AsyncImageView extends ImageView {
    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2);
    private static final int MAX_EDGE = 512;
    private String path;
    private Future<?> pending;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getAsyncImage() {
        return path;
    }

    /** Starts showing the file at path (null clears it); false when nothing is started. */
    public boolean load(final String path) {
        cancelPending();
        this.path = path;
        if (path == null) return false;
        final int edge = Math.max(Math.max(getWidth(), getHeight()), 1) > 1 ? Math.min(Math.max(getWidth(), getHeight()), MAX_EDGE) : MAX_EDGE;
        pending = DECODER.submit(() -> {
            final Bitmap b = decode(path, edge);
            post(() -> {
                if (path.equals(AsyncImageView.this.path) && b != null) setImageBitmap(b);
            });
        });
        return true;
    }

    /** Stops a load not yet shown. */
    public void cancel() {
        cancelPending();
    }

    // Subclasses extend cancel() (and may load again from it), so load uses this one.
    private void cancelPending() {
        if (pending != null) pending.cancel(true);
        pending = null;
    }

    static Bitmap decode(String path, int edge) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".mkv")) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= edge && o.outHeight / (sample * 2) >= edge) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
