/*
 * Places one clip on a template timeline. Its size, foreground and screen layers, stacking order
 * and data folder are fixed at construction. Its own span starts at 0 and lasts as long as the
 * clip's used range, while the track span, cut point and trimmed flag are set later. The four
 * keyframe lists are held by reference: setters store the given list and getters return it, so an
 * edit made through either side shows in the segment.
 */
package com.tencent.ptu.xffects.model;

import com.tencent.ptu.xffects.effects.layer.PointKeyframe;
import com.tencent.ptu.xffects.effects.layer.RangeKeyframe;
import com.tencent.ptu.xffects.effects.layer.ScalarKeyframe;
import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.effects.layer.ValueKeyframe;
import com.tencent.ptu.xffects.model.gson.ForegroundLayer;
import com.tencent.ptu.xffects.model.gson.LayerBase;

import java.util.ArrayList;
import java.util.List;

/** One clip placed on a template's timeline, with its layers and keyframe tracks (ms). */
public class MediaSegment extends TimedItem {
    /**
     * The MediaItem is held, not copied, and the span is worked out once from it, so changing its
     * range later does not move this segment's span.
     */
    public final MediaItem media;
    public final int width;
    public final int height;
    public final ForegroundLayer foreground;
    public final LayerBase screen;
    public final int zIndex;
    public final String dataPath;
    private int backgroundMode;
    /**
     * The track bounds stay at 0 until their setters are called.
     */
    private long trackStart;
    private long trackEnd;
    private long clipEnd = -1;
    /**
     * Only markTrimmed ever sets this, always to true, and nothing here clears it.
     */
    private boolean trimmed;
    private List<PointKeyframe> pointKeyframes = new ArrayList<>();
    private List<RangeKeyframe> rangeKeyframes = new ArrayList<>();
    private List<ScalarKeyframe> scalarKeyframes = new ArrayList<>();
    private List<ValueKeyframe> valueKeyframes = new ArrayList<>();

    public MediaSegment(MediaItem media, int width, int height, ForegroundLayer foreground, LayerBase screen,
                        int zIndex, String dataPath) {
        this.media = media;
        this.width = width;
        this.height = height;
        this.foreground = foreground;
        this.screen = screen;
        this.zIndex = zIndex;
        this.dataPath = dataPath;
        // With media present, the span runs from 0 to the used range's length; a range of 1000 to
        // 4000 ms gives 0 to 3000. With null media, TimedItem's values are kept.
        if (media != null) {
            startTime = 0;
            endTime = media.getDuration();
        }
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(int backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public long getTrackStart() {
        return trackStart;
    }

    public void setTrackStart(long trackStart) {
        this.trackStart = trackStart;
    }

    public long getTrackEnd() {
        return trackEnd;
    }

    public void setTrackEnd(long trackEnd) {
        this.trackEnd = trackEnd;
    }

    /** Where the clip's own picture stops on the timeline; -1 while not cut. */
    public long getClipEnd() {
        return clipEnd;
    }

    public void setClipEnd(long clipEnd) {
        this.clipEnd = clipEnd;
    }

    public void markTrimmed() {
        trimmed = true;
    }

    public boolean isTrimmed() {
        return trimmed;
    }

    public List<PointKeyframe> getPointKeyframes() {
        return pointKeyframes;
    }

    public void setPointKeyframes(List<PointKeyframe> list) {
        pointKeyframes = list;
    }

    public List<RangeKeyframe> getRangeKeyframes() {
        return rangeKeyframes;
    }

    public void setRangeKeyframes(List<RangeKeyframe> list) {
        rangeKeyframes = list;
    }

    public List<ScalarKeyframe> getScalarKeyframes() {
        return scalarKeyframes;
    }

    public void setScalarKeyframes(List<ScalarKeyframe> list) {
        scalarKeyframes = list;
    }

    public List<ValueKeyframe> getValueKeyframes() {
        return valueKeyframes;
    }

    public void setValueKeyframes(List<ValueKeyframe> list) {
        valueKeyframes = list;
    }
}
