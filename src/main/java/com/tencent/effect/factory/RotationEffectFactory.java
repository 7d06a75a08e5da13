/*
 * Builds a scalar rotation keyframe, converting the item's begin and end angles from degrees to
 * radians.
 */
package com.tencent.effect.factory;

import com.tencent.ptu.xffects.effects.layer.ScalarKeyframe;
import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.model.gson.TrackItem;

public class RotationEffectFactory implements EffectFactory {

    @Override
    public TimedItem create(TrackItem item) {
        ScalarKeyframe f = new ScalarKeyframe(0.0f, 0.0f, 0, 0);
        if (null != item) {
            // Degrees times pi over 180: an angleBegin of 90 gives about 1.5708.
            f.setStartValue((float) (item.angleBegin * Math.PI / 180.0));
            // A missing end angle is set in the item itself to the begin angle, leaving the
            // rotation unchanged across the keyframe.
            if (null == item.angleEnd) {
                item.angleEnd = item.angleBegin;
            }
            f.setEndValue((float) (item.angleEnd * Math.PI / 180.0));
        }
        return f;
    }
}
