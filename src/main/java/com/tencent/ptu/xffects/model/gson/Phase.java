/*
 * One template phase read from JSON: its track list, plus a transient MediaSegment list that
 * starts empty and that Gson skips.
 */
package com.tencent.ptu.xffects.model.gson;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.model.MediaSegment;

import java.util.ArrayList;
import java.util.List;

public class Phase {
    /**
     * 整个阶段的全部时间线效果
     */
    public final transient List<MediaSegment> runtimeEffects = new ArrayList<>();
    @SerializedName("track")
    public List<TrackItem> tracks;

    @Keep
    public Phase() {

    }
}
