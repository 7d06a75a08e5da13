package com.tencent.xffects.effects.actions.extra.blend;

import com.tencent.xffects.effects.actions.BaseAction;

/**
 * An action that blends a layer over the frame. Blend actions whose spans do not overlap share one
 * BlendGroup, so only one blend runs at a time.
 */
public abstract class BlendAction extends BaseAction {
}
