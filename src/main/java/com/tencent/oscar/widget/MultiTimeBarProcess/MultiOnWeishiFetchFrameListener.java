/*
 * Declares a frame source for several joined videos: init takes the video list, ms per frame,
 * total duration, cell size and a listener for new frames, after which frames are asked for by
 * single index or by index range.
 */
package com.tencent.oscar.widget.MultiTimeBarProcess;

import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.oscar.widget.TimeBarProcess.TimeBarScrollProcessor;
import com.tencent.oscar.widget.TimeBarProcess.WeishiFrameAdapter;

import java.util.ArrayList;

/** A fetcher of frames across several joined videos. */
public interface MultiOnWeishiFetchFrameListener {
    int init(ArrayList<TinLocalImageInfo> path, float milliSecPerFrame, int duration, float width, float height,
             WeishiFrameAdapter.DataSetChangeListener changeListener);

    void release();

    boolean isInited();

    void fetchFrameByIndex(int start, int end);

    TimeBarScrollProcessor.Frame fetchFrameByIndex(int index);

    void setFrameStartAndEnd(long start, long end);

    WeishiFrameAdapter getWeishiFrameAdapter();
}
