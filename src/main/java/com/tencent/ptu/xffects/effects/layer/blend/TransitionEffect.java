package com.tencent.ptu.xffects.effects.layer.blend;

import com.tencent.ptu.xffects.effects.layer.BaseEffect;

/** An effect that joins one clip to the next; a track holding one is always played. */
public abstract class TransitionEffect extends BaseEffect {
}
