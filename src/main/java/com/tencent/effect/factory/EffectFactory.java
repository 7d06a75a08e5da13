/*
 * Maps one parsed track item to a timed keyframe that animates it.
 */
package com.tencent.effect.factory;

import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.model.gson.TrackItem;

public interface EffectFactory {
    public TimedItem create(TrackItem item);
}
