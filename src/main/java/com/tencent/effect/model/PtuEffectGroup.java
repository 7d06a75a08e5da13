/*
 * Gson model for an effect group; runtimeEffect is transient, so Gson skips it and the loader
 * fills it after parsing.
 */
package com.tencent.effect.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.effects.StyleEffect;
import com.tencent.ptu.xffects.model.gson.EffectConfig;

public class PtuEffectGroup {
    @SerializedName("xffectStyle")
    public EffectConfig xffectStyle;

    @SerializedName("repeat")
    public boolean repeat;

    public transient StyleEffect runtimeEffect;
}
