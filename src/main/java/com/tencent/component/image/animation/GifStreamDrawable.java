/*
 * Shows a GifStreamResource's frames by setting a new BitmapDrawable as its decor for each frame
 * the resource delivers. playState moves from pending (0) to started (1) to stopped (2). While
 * started and visible, the drawable is registered as a frame listener on the resource, and that
 * registration is what drives decoding. It unregisters when hidden, stopped or finalized, and it
 * checks the repeat count at each loop boundary to end playback.
 */
package com.tencent.component.image.animation;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.component.graphics.drawable.BaseDrawable;
import com.tencent.component.graphics.drawable.DecorDrawable;
import com.tencent.component.utils.gif.GifDecoder;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

final class GifStreamDrawable extends DecorDrawable {
    private final GifStreamResource owner;
    private final Resources mResources;
    private final WeakFrameCallback callback = new WeakFrameCallback(this);
    private final AtomicInteger playState = new AtomicInteger(0);
    private int loopCount = 0;

    public GifStreamDrawable(Resources res, GifStreamResource owner) {
        setConstantState(new GifConstantState(null, this, res));
        mResources = res;
        this.owner = owner;
    }

    public void start() {
        // Only a change into the started state registers and dispatches. Calling start while
        // already started does nothing, and a stopped drawable can be started again.
        if (playState.getAndSet(1) != 1) {
            if (isVisible()) {
                registerFrameCallback();
            }
            dispatchStart();
        }
    }

    public void stop() {
        // Only a started drawable unregisters. Stopping a pending one just marks it stopped, so it
        // will not auto-start when shown.
        if (playState.getAndSet(2) == 1) {
            unregisterFrameCallback();
            dispatchStop();
            loopCount = 0;
        }
    }

    public boolean isStarted() {
        return playState.get() == 1;
    }
    
    private boolean isPending() {
        return playState.get() == 0;
    }

    @Override
    public int getIntrinsicWidth() {
        final int width = owner.getWidth();
        // Falls back to the superclass size while the resource's width is not positive, i.e.
        // unknown.
        return width > 0 ? width : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        final int height = owner.getHeight();
        return height > 0 ? height : super.getIntrinsicHeight();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);

        // A started drawable follows visibility by adding or removing its listener. A pending one
        // starts on first becoming visible, and a stopped one stays stopped.
        if (isStarted()) {
            if (changed) {
                if (visible) {
                    registerFrameCallback();
                } else {
                    unregisterFrameCallback();
                }
            }
        } else if (isPending() && visible) {
            start();
        }

        return changed;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Removes the weak callback from the resource's listener list once this drawable is
        // collected.
        if (isStarted()) {
            unregisterFrameCallback();
        }
    }

    private void registerFrameCallback() {
        owner.addListener(callback);
    }

    private void unregisterFrameCallback() {
        owner.removeListener(callback);
    }

    void onFrame(GifDecoder.Frame frame) {
        // frame 0 means the end of a loop.
        if (frame.index == 0) {
            int repeatCount = getRepeatCount();

            // A negative repeat count plays forever. With a repeat count of 1, the first index-0
            // frame raises loopCount to 1 and is shown; the second raises it to 2 and stops before
            // it is shown.
            if (repeatCount >= 0 && ++loopCount > repeatCount) {
                stop();
                return;
            }
        }
        setDecor(new BitmapDrawable(mResources, frame.image));
    }

    /**
     * Holds the drawable weakly, so the resource's listener list does not keep it reachable and
     * finalize can still run and unregister it.
     */
    final static class WeakFrameCallback implements GifStreamResource.FrameListener {
        private final WeakReference<GifStreamDrawable> reference;

        public WeakFrameCallback(GifStreamDrawable drawable) {
            reference = (drawable != null ? new WeakReference<GifStreamDrawable>(drawable) : null);
        }

        @Override
        public void onFrame(GifDecoder.Frame frame) {
            GifStreamDrawable d = getDrawable();
            if (d != null && frame != null) {
                d.onFrame(frame);
            }
        }

        private GifStreamDrawable getDrawable() {
            return reference != null ? reference.get() : null;
        }
    }
    
    static class GifConstantState extends BaseDrawable.BaseConstantState {

        protected GifConstantState(BaseDrawable.BaseConstantState oldState, BaseDrawable owner, Resources res) {
            super(oldState, owner, res);
        }

        @Override
        public Drawable newDrawable() {
            //do not allow clone GifDrawable
            return null;
        }
    }
}
