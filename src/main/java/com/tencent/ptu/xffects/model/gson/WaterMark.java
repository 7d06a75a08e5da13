/*
 * Watermark read from JSON: a duration and an action list, next to a transient BaseEffect list
 * that starts empty and that Gson skips.
 */
package com.tencent.ptu.xffects.model.gson;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;

import java.util.ArrayList;
import java.util.List;

public class WaterMark {
    /**
     * 水印效果
     */
    public final transient List<BaseEffect> runtimeEffects = new ArrayList<>();
    @SerializedName("duration")
    public float duration;
    @SerializedName("action")
    public List<ActionItem> actions;

    @Keep
    public WaterMark() {

    }
}
