/*
 * Defines generators that read an input path, render through a FilterRenderer and write a save
 * path, reporting to a FastRenderCallback; paths and options are set before start, and stop ends a
 * run.
 */
package com.tencent.xffects.video;

import com.tencent.xffects.effects.FastRender.FastRenderCallback;
import com.tencent.xffects.effects.FilterRenderer;

public abstract class VideoGenerator {
    /**
     * SurfaceVideoGenerator passes this to its decoder as the reverse flag; FrameSequenceGenerator
     * does not read it.
     */
    protected boolean cancelled = false;

    public abstract void setPaths(String inputPath, String savePath);
    public abstract void setTimeRange(long startTime, long endTime);
    public abstract void setBitrate(int bitrate);
    public abstract void start();
    public abstract void setProgressListener(FastRenderCallback listener);
    public abstract void stop(boolean saveIfCompleted);
    public abstract FilterRenderer getFilter();
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
