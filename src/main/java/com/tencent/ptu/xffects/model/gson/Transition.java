/*
 * Transition read from JSON with a duration, a repeat flag and an action list. It also carries
 * effect lists for the whole transition and for its pre and post parts, which start empty, and pre
 * and post configs.
 */
package com.tencent.ptu.xffects.model.gson;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.blend.BlendAction;
import com.tencent.ptu.xffects.effects.transition.SceneTransitionAction;

import java.util.ArrayList;
import java.util.List;

public class Transition {
    /**
     * Each part carries a fixed int in value: WHOLE is 0, PRE is 1 and POST is 2.
     */
    public enum EffectPart {
        WHOLE(0),
        PRE(1),
        POST(2);

        public final int value;

        EffectPart(int value) {
            this.value = value;
        }
    }

    public List<BaseEffect> wholeEffects = new ArrayList<>();

    public List<BaseEffect> preEffects = new ArrayList<>();

    public List<BaseEffect> postEffects = new ArrayList<>();

    /**
     * Both configs are transient, so Gson neither reads nor writes them.
     */
    public transient SceneTransitionAction preConfig;

    public transient BlendAction postConfig;

    @SerializedName("duration")
    public float duration;

    @SerializedName("action")
    public List<ActionItem> actions;

    @SerializedName("repeat")
    public boolean repeat;

    @Keep
    public Transition() {

    }

}
