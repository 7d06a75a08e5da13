/*
 * Builds a range keyframe for scale from the item's begin and end percentages, so a scaleBegin of
 * 150 gives 1.5.
 */
package com.tencent.effect.factory;

import com.tencent.ptu.xffects.effects.layer.RangeKeyframe;
import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.model.gson.TrackItem;

public class ScaleEffectFactory implements EffectFactory {

    @Override
    public TimedItem create(TrackItem item) {
        // A null item returns this keyframe as constructed.
        RangeKeyframe f = new RangeKeyframe(1.0f, 1.0f, 0, 0);
        if (null != item) {
            f.setStartValue(item.scaleBegin / 100.0f);
            // A missing end scale is copied from the begin value back into the item, holding the
            // scale constant.
            if (null == item.scaleEnd) {
                item.scaleEnd = item.scaleBegin;
            }
            f.setEndValue(item.scaleEnd / 100.0f);
        }
        return f;
    }
}
