/*
 * Groups a list of effects with an index, start timestamp, duration and mute flag, and deep-copies
 * itself by copying each effect.
 */
package com.tencent.ptu.xffects.effects.layer;

import java.util.ArrayList;
import java.util.List;

public class EffectTrack {

    protected int index;
    public long timestamp;
    public long duration;
    public List<BaseEffect> effects;
    public boolean muted;

    /**
     * Null entries, and effects whose copy returns null, are dropped, so the clone's list can be
     * shorter and positions can shift.
     */
    public EffectTrack copy()
    {
        EffectTrack clone = new EffectTrack();
        clone.index = this.index;
        clone.timestamp = this.timestamp;
        clone.duration = this.duration;
        clone.muted = this.muted;
        // The clone always gets a non-null list, empty when this track's list is null.
        clone.effects = new ArrayList<>();

        if(this.effects != null) {
            for (BaseEffect effect : this.effects) {
                if (effect == null) {
                    continue;
                }
                BaseEffect item = effect.copy();
                if (item != null) {
                    clone.effects.add(item);
                }
            }
        }
        return clone;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Stores the given list itself, so the caller's later changes to it show up here.
     */
    public void setEffects(List<BaseEffect> effects) {
        this.effects = effects;
    }
}
