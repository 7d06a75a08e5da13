package com.tencent.ptu.xffects.effects.layer.picture;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.PassThroughEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures on the timeline: each item is a picture file over [begin, end) ms, moving from
 * its begin to its end scale, rotation and offset.
 */
public class PictureEffect extends PassThroughEffect {
    private final List<Item> items = new ArrayList<>();
    private Item current;

    public void addItem(String path, long begin, long end, int width, int height, TransitionParams params) {
        items.add(new Item(path, begin, end, width, height, params));
    }

    public int getItemCount() {
        return items.size();
    }

    /** The item's length in ms; 0 for an index out of range. */
    public long getItemDuration(int index) {
        return index < 0 || index >= items.size() ? 0 : items.get(index).end - items.get(index).begin;
    }

    /** A copy of the item's motion, or null for an index out of range. */
    public TransitionParams getItemParams(int index) {
        return index < 0 || index >= items.size() || items.get(index).params == null ? null : items.get(index).params.copy();
    }

    /** The size of the picture shown now, or null when none is. */
    public PictureSize getPictureSize() {
        return current == null ? null : current.size;
    }

    public int getPictureTexture() {
        return 0;
    }

    @Override
    protected BaseEffect cloneEffect() {
        PictureEffect effect = new PictureEffect();
        for (Item item : items) {
            effect.items.add(new Item(item.path, item.begin, item.end, item.size.width, item.size.height,
                    item.params == null ? null : item.params.copy()));
        }
        return effect;
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        current = null;
        for (Item item : items) {
            if (timestamp >= item.begin && timestamp < item.end) {
                current = item;
                break;
            }
        }
        return current == null ? null : filter;
    }

    @Override
    protected void onClear() {
        super.onClear();
        current = null;
    }

    public static class PictureSize {
        public final int width;
        public final int height;

        public PictureSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private static class Item {
        final String path;
        final long begin;
        final long end;
        final PictureSize size;
        final TransitionParams params;

        Item(String path, long begin, long end, int width, int height, TransitionParams params) {
            this.path = path;
            this.begin = begin;
            this.end = end;
            this.size = new PictureSize(width, height);
            this.params = params;
        }
    }

    /** Motion of a picture over its span: scale, rotation (degrees) and offset, from begin to end. */
    public static class TransitionParams {
        public float scaleBegin = 1f;
        public float scaleEnd = 1f;
        public float rotateBegin;
        public float rotateEnd;
        public float moveXBegin;
        public float moveXEnd;
        public float moveYBegin;
        public float moveYEnd;

        public TransitionParams copy() {
            TransitionParams p = new TransitionParams();
            p.scaleBegin = scaleBegin;
            p.scaleEnd = scaleEnd;
            p.rotateBegin = rotateBegin;
            p.rotateEnd = rotateEnd;
            p.moveXBegin = moveXBegin;
            p.moveXEnd = moveXEnd;
            p.moveYBegin = moveYBegin;
            p.moveYEnd = moveYEnd;
            return p;
        }

        /**
         * Carries the motion on into a transition: it starts where the item's motion ends and goes
         * on at the same rate for transitionDuration ms.
         */
        public void fitTransition(long itemDuration, long transitionDuration) {
            if (itemDuration <= 0) return;
            float k = (float) transitionDuration / itemDuration;
            float s = scaleEnd, r = rotateEnd, x = moveXEnd, y = moveYEnd;
            scaleEnd = s + (s - scaleBegin) * k;
            rotateEnd = r + (r - rotateBegin) * k;
            moveXEnd = x + (x - moveXBegin) * k;
            moveYEnd = y + (y - moveYBegin) * k;
            scaleBegin = s;
            rotateBegin = r;
            moveXBegin = x;
            moveYBegin = y;
        }
    }
}
