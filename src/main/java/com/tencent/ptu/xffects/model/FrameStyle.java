/*
 * Holds a template frame's size, layers and clip tracks, and passes init, draw and clear on to
 * every track in list order. copy makes a new style whose tracks are each copied, while the
 * background and foreground objects are shared. draw asks each track for its filter at the
 * timestamp and renders only when one comes back.
 */
package com.tencent.ptu.xffects.model;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.DynamicStickerEffect;
import com.tencent.ptu.xffects.model.gson.BackgroundLayer;
import com.tencent.ptu.xffects.model.gson.ForegroundLayer;

import java.util.ArrayList;
import java.util.List;

/** A template's frame: output size, background/foreground layers and the clip tracks laid on it. */
public class FrameStyle {
    public int width;
    public int height;
    public BackgroundLayer background;
    public ForegroundLayer foreground;
    public List<DynamicStickerEffect> tracks = new ArrayList<>();
    private String dataPath;
    private long duration;
    private boolean gridLayout;
    private boolean startsWithVideo;

    /**
     * Each track copy is cast back to DynamicStickerEffect, so a copy() that returns any other
     * type throws ClassCastException here.
     */
    public FrameStyle copy() {
        FrameStyle style = new FrameStyle();
        style.width = width;
        style.height = height;
        style.background = background;
        style.foreground = foreground;
        style.dataPath = dataPath;
        style.duration = duration;
        style.gridLayout = gridLayout;
        style.startsWithVideo = startsWithVideo;
        for (DynamicStickerEffect track : tracks) {
            style.tracks.add((DynamicStickerEffect) track.copy());
        }
        return style;
    }

    /**
     * Every track is handed the same Bundle.
     */
    public void init(Bundle params) {
        for (BaseEffect track : tracks) {
            track.init(params);
        }
    }

    /** Runs each track active at timestamp over the frame. */
    public void draw(Frame frame, long timestamp, int width, int height) {
        for (BaseEffect track : tracks) {
            // A null filter means the track has nothing at this timestamp, so it is skipped. The
            // render is sized by the width and height arguments, not by the fields.
            BaseFilter filter = track.getFilter(0, timestamp, timestamp, 0);
            if (filter != null) {
                // The frame's texture id is passed as both the input and the output texture.
                filter.RenderProcess(frame.getTextureId(), width, height, frame.getTextureId(), 0.0, frame);
            }
        }
    }

    public void clear() {
        for (BaseEffect track : tracks) {
            track.clear();
        }
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isGridLayout() {
        return gridLayout;
    }

    public void setGridLayout(boolean gridLayout) {
        this.gridLayout = gridLayout;
    }

    public boolean isStartsWithVideo() {
        return startsWithVideo;
    }

    public void setStartsWithVideo(boolean startsWithVideo) {
        this.startsWithVideo = startsWithVideo;
    }
}
