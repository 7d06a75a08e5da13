/*
 * Cycles an image view through drawable resources on the main looper. start resets to the first
 * frame and posts one runnable, which shows the current frame, advances the index and reposts
 * itself after frameDuration ms. The running flag and the callback removal in release stop that
 * chain; without loop it stops once the last frame has been shown.
 */
package com.tencent.oscar.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Plays a list of drawables on an image view, one every frameDuration ms, once or in a loop. */
public class FrameAnimation {
    private final ImageView view;
    private final int[] frames;
    private final int frameDuration;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running || frames.length == 0) return;
            view.setImageResource(frames[index]);
            index++;
            if (index >= frames.length) {
                if (!loop) {
                    running = false;
                    return;
                }
                index = 0;
            }
            handler.postDelayed(this, frameDuration);
        }
    };

    public FrameAnimation(ImageView view, int[] frames, int frameDuration, boolean loop, boolean startNow) {
        this.view = view;
        this.frames = frames == null ? new int[0] : frames;
        this.frameDuration = frameDuration;
        this.loop = loop;
        if (startNow) start();
    }

    public void start() {
        // Clears any pending step first, so a restart never leaves two chains posting at once.
        release();
        index = 0;
        running = true;
        handler.post(step);
    }

    public void release() {
        running = false;
        handler.removeCallbacks(step);
    }
}
