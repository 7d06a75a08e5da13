/*
 * Top-level effect description read from JSON, with a duration, id, name and minimum version, plus
 * a wrapper object whose effect list holds the keyframes.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EffectConfig {
    @SerializedName("effect_duration")
    public int duration;

    @SerializedName("effect_id")
    public String effectId;

    @SerializedName("effect_name")
    public String effectName;

    @SerializedName("effectGroup")
    public EffectGroup effectGroup;

    @SerializedName("miniVersion")
    public float miniVersion;

    /**
     * Unwraps effectGroup.effects. It returns null when the group object is absent, and also when
     * the group is present without an effect key.
     */
    public List<EffectKeyframe> getEffects() {
        return (effectGroup == null) ? null : effectGroup.effects;
    }

    public static class EffectGroup {
        @SerializedName("effect")
        public List<EffectKeyframe> effects;
    }

}
