/*
 * Builds an opacity keyframe from a track item's begin and end percentages, dividing each by 100,
 * so an opacityBegin of 50 gives a start value of 0.5.
 */
package com.tencent.effect.factory;

import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.effects.layer.ValueKeyframe;
import com.tencent.ptu.xffects.model.gson.TrackItem;

public class OpacityEffectFactory implements EffectFactory {

    @Override
    public TimedItem create(TrackItem item) {
        // A null item returns this keyframe as constructed, with nothing taken from the item.
        ValueKeyframe f = new ValueKeyframe(1.0f, 1.0f, 0, 0);
        if (null != item) {
            f.setStartValue(item.opacityBegin / 100.0f);
            // A missing end is written back into the item as the begin value, so the opacity stays
            // constant and later readers of the item see it filled.
            if (null == item.opacityEnd) {
                item.opacityEnd = item.opacityBegin;
            }
            f.setEndValue(item.opacityEnd / 100.0f);
        }
        return f;
    }
}
