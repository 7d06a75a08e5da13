/*
 * Stores fetched frames in a sparse array keyed by frame index and tells each registered listener
 * when one is added. Every read and write of the store is synchronized on the adapter, while
 * listeners are called outside that lock. destroy recycles every stored bitmap and drops both
 * frames and listeners.
 */
package com.tencent.oscar.widget.TimeBarProcess;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** The frames fetched so far, by index, telling its listeners of each new one. */
public class WeishiFrameAdapter {
    public interface DataSetChangeListener {
        void onDataSetChanged(int index, TimeBarScrollProcessor.Frame frame);
    }

    private final SparseArray<TimeBarScrollProcessor.Frame> frames = new SparseArray<>();
    private final List<DataSetChangeListener> observers = new ArrayList<>();

    public synchronized void addObserver(DataSetChangeListener l) {
        if (l != null) observers.add(l);
    }

    public synchronized boolean isExist(int index) {
        return frames.get(index) != null;
    }

    public synchronized TimeBarScrollProcessor.Frame getFrame(int index) {
        return frames.get(index);
    }

    public void addFrame(TimeBarScrollProcessor.Frame frame) {
        List<DataSetChangeListener> ls;
        synchronized (this) {
            frames.put(frame.index, frame);
            // Listeners are copied under the lock and called after it, so a listener can call back
            // into the adapter, and another thread can add a listener, without blocking or a
            // concurrent modification failure.
            ls = new ArrayList<>(observers);
        }
        for (DataSetChangeListener l : ls) l.onDataSetChanged(frame.index, frame);
    }

    public synchronized void destroy() {
        for (int i = 0; i < frames.size(); i++) {
            TimeBarScrollProcessor.Frame f = frames.valueAt(i);
            if (f.frameBitmap != null && !f.frameBitmap.isRecycled()) f.frameBitmap.recycle();
        }
        frames.clear();
        observers.clear();
    }
}
