/*
 * Feeds thumbnails of joined videos to a range slider through the shared
 * MultiWeishiVideoFramesFetcher. init starts the fetcher with a listener that relays each arriving
 * frame to the notifier, getImage reads a frame by index, and destroy releases the fetcher.
 */
package com.tencent.oscar.widget.MultiTimeBarProcess;

import android.graphics.Bitmap;

import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.oscar.widget.TimeBarProcess.TimeBarScrollProcessor;

import java.util.ArrayList;

/** The strip thumbnails of several joined videos, read by MultiWeishiVideoFramesFetcher. */
public class MultiVideoThumbProvider implements RangeSliderLayout.ImageProvider {
    public interface OnChangeNotifier {
        void onChanged(int position, Bitmap bitmap);
    }

    private OnChangeNotifier notifier;
    /**
     * Volatile so the flag set by destroy is seen by the frame callback and by getImage on
     * whatever thread they run; once set, late frames are dropped and getImage answers null.
     */
    private volatile boolean destroyed;

    public void setOnChangeNotifier(OnChangeNotifier n) {
        notifier = n;
    }

    /** Starts reading frames, one per msPerItem of the videos' joined duration. */
    public void init(ArrayList<TinLocalImageInfo> videos, float msPerItem, int duration, float itemWidth, float itemHeight) {
        destroyed = false;
        MultiWeishiVideoFramesFetcher.get().init(videos, msPerItem, duration, itemWidth, itemHeight, (index, frame) -> {
            // Read into a local once so a destroy between the check and the call cannot turn it
            // null mid-use.
            OnChangeNotifier n = notifier;
            if (!destroyed && n != null && frame.frameBitmap != null) n.onChanged(index, frame.frameBitmap);
        });
    }

    @Override
    public Bitmap getImage(int index) {
        if (destroyed || index < 0) return null;
        TimeBarScrollProcessor.Frame f = MultiWeishiVideoFramesFetcher.get().fetchFrameByIndex(index);
        return f == null ? null : f.frameBitmap;
    }

    public void destroy() {
        destroyed = true;
        notifier = null;
        MultiWeishiVideoFramesFetcher.get().release();
    }
}
