/*
 * Image effect read from JSON: its action list and repeat flag, next to a transient BaseEffect
 * list that starts empty and that Gson skips.
 */
package com.tencent.ptu.xffects.model.gson;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;

import java.util.ArrayList;
import java.util.List;

public class ImageEffect {
    /**
     * 渲染图片效果
     */
    public final transient List<BaseEffect> runtimeEffects = new ArrayList<>();
    @SerializedName("action")
    public List<ActionItem> actions;
    @SerializedName("repeat")
    public boolean repeat;

    @Keep
    public ImageEffect() {

    }
}
