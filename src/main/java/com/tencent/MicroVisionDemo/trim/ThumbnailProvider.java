package com.tencent.MicroVisionDemo.trim;

import android.graphics.Bitmap;

import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.oscar.widget.TimeBarProcess.TimeBarScrollProcessor;
import com.tencent.oscar.widget.TimeBarProcess.WeishiFrameAdapter;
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
    private volatile WeishiFrameAdapter observed;

    public void setOnBitmapLoadedListener(OnBitmapLoadedListener l) {
        listener = l;
    }

    public void init(int count) {
        this.count = count;
        destroyed = false;
        observe();
    }

    /**
     * Listens to the fetcher's current frame set. Another strip of the screen (the editor's cover
     * bar) may init the fetcher again, with its own frame count and a new set.
     */
    private synchronized void observe() {
        final WeishiFrameAdapter frames = WeishiVideoFramesFetcher.get().getWeishiFrameAdapter();
        if (frames == observed) return;
        observed = frames;
        frames.addObserver((index, frame) -> {
            OnBitmapLoadedListener l = listener;
            if (destroyed || l == null || frame.frameBitmap == null || frames != observed) return;
            int total = WeishiVideoFramesFetcher.get().getCount();
            for (int i = 0; i < count; i++) if (i * total / count == index) l.onBitmapLoaded(i, frame.frameBitmap);
        });
    }

    @Override
    public Bitmap getImage(int index) {
        if (destroyed || index < 0 || index >= count) return null;
        observe();
        // The fetcher spreads its own number of frames over the video: an item shows the frame at its share.
        WeishiVideoFramesFetcher fetcher = WeishiVideoFramesFetcher.get();
        TimeBarScrollProcessor.Frame f = fetcher.fetchFrameByIndex(index * fetcher.getCount() / count);
        return f == null ? null : f.frameBitmap;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
