package com.tencent.MicroVisionDemo.camera.ui.overlay;

import com.tencent.MicroVisionDemo.camera.ui.RenderOverlay;

/**
 * Base of the elements a RenderOverlay draws: keeps the bounds of the last layout, and while it is
 * visible the overlay keeps redrawing.
 */
public abstract class BaseOverlayElement implements RenderOverlay.OverlayElement {
    protected boolean visible = true;
    protected int left, top, right, bottom;

    @Override
    public void layout(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public boolean isVisible() {
        return visible;
    }
}
