/*
 * Builds a point keyframe that moves from the item's begin coordinates to its end coordinates,
 * using the values as given with no scaling.
 */
package com.tencent.effect.factory;

import android.graphics.PointF;

import com.tencent.ptu.xffects.effects.layer.PointKeyframe;
import com.tencent.ptu.xffects.effects.layer.TimedItem;
import com.tencent.ptu.xffects.model.gson.TrackItem;

public class PositionEffectFactory implements EffectFactory {

    @Override
    public TimedItem create(TrackItem item) {
        // A null item returns the builder's default keyframe unchanged.
        PointKeyframe f = new PointKeyframe.Builder().build();
        if (null != item) {
            f.setStartPoint(new PointF(item.xBegin, item.yBegin));
            // Each missing end coordinate is copied from its begin coordinate and written back
            // into the item, x and y separately, so an item at (10,20) with only xEnd set to 30
            // ends at (30,20).
            if (null == item.xEnd) {
                item.xEnd = item.xBegin;
            }
            float x = item.xEnd;
            if (null == item.yEnd) {
                item.yEnd = item.yBegin;
            }
            float y = item.yEnd;
            f.setEndPoint(new PointF(x, y));
        }
        return f;
    }
}
