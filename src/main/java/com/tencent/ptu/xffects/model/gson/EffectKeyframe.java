/*
 * One keyframe read from JSON: a timestamp, a duration, a repeat flag, an index and the list of
 * actions it runs.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EffectKeyframe {
    @SerializedName("timestamp")
    public float timestamp;

    @SerializedName("duration")
    public float duration;

    @SerializedName("repeat")
    public boolean repeat;

    @SerializedName("action")
    public List<ActionItem> actions;

    @SerializedName("index")
    public int index;

}
