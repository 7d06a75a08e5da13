/*
 * Gson target for the normalized "style" object built by the loader; each field binds the JSON key
 * named in its annotation.
 */
package com.tencent.effect.loader;

import com.google.gson.annotations.SerializedName;
import com.tencent.effect.model.PtuEffectGroup;
import com.tencent.ptu.xffects.model.gson.BackgroundLayer;
import com.tencent.ptu.xffects.model.gson.FilterRef;
import com.tencent.ptu.xffects.model.gson.ImageEffect;
import com.tencent.ptu.xffects.model.gson.ItemEffect;
import com.tencent.ptu.xffects.model.gson.TemplateConfig;
import com.tencent.ptu.xffects.model.gson.Transition;
import com.tencent.ptu.xffects.model.gson.WaterMark;

import java.util.List;

public class EffectConfig {
    /**
     * Read as a float, but the loader truncates it to an int when copying it into the group's
     * style duration.
     */
    @SerializedName("effect_duration")
    public float effectDuration;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    /**
     * Bound from the key the loader writes when it moves the raw effectGroup; the loader supplies
     * a default group when this stays null.
     */
    @SerializedName("ptuEffectGroup")
    public PtuEffectGroup effectGroup;

    @SerializedName("background")
    public BackgroundLayer background;

    /**
     * The loader runs each phase object's track field through normalizeField before this list is
     * bound.
     */
    @SerializedName("videoPart")
    public List<TemplateConfig> videoParts;

    @SerializedName("transition")
    public List<Transition> transitions;

    @SerializedName("watermark")
    public WaterMark watermark;

    @SerializedName("filter")
    public FilterRef filter;

    /**
     * Each entry's actions are turned into runtime effects by the loader after binding.
     */
    @SerializedName("itemEffect")
    public List<ItemEffect> itemEffects;

    @SerializedName("imageEffect")
    public List<ImageEffect> imageEffects;
}
