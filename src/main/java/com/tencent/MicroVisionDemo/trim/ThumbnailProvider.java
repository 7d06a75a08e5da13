package com.tencent.MicroVisionDemo.trim;

import android.graphics.Bitmap;

import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.oscar.widget.TimeBarProcess.TimeBarScrollProcessor;
import com.tencent.oscar.widget.TimeBarProcess.WeishiVideoFramesFetcher;

/**
 * The thumbnails of a range slider's strip, from the frames WeishiVideoFramesFetcher reads (the
 * caller inits the fetcher with the video first). A thumbnail not read yet is asked for and
 * handed to the listener when it arrives.
 */
public class ThumbnailProvider implements RangeSliderLayout.ImageProvider {
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(int position, Bitmap bitmap);
    }

    private OnBitmapLoadedListener listener;
    private int count;
    private volatile boolean destroyed;

    public void setOnBitmapLoadedListener(OnBitmapLoadedListener l) {
        listener = l;
    }

    public void init(int count) {
        this.count = count;
        destroyed = false;
        WeishiVideoFramesFetcher.get().getWeishiFrameAdapter().addObserver((index, frame) -> {
            OnBitmapLoadedListener l = listener;
            if (!destroyed && l != null && frame.frameBitmap != null) l.onBitmapLoaded(index, frame.frameBitmap);
        });
    }

    @Override
    public Bitmap getImage(int index) {
        if (destroyed || index < 0 || index >= count) return null;
        TimeBarScrollProcessor.Frame f = WeishiVideoFramesFetcher.get().fetchFrameByIndex(index);
        return f == null ? null : f.frameBitmap;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
