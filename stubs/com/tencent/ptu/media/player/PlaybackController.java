// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.media.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.xffects.effects.EffectPlayer;

import java.util.List;

/**
 * Plays a list of clips back to back. It decodes no frames: it keeps the play clock over the
 * clips' total length and reports progress every 100 ms, wrapping round when looping.
 */
public class PlaybackController {
    private static final long TICK_MS = 100;
    private final EffectPlayer.PlayerListener listener;
    private final Handler handler;
    private long duration;
    private long position;
    private long resumedAt = -1;
    private boolean looping;

    public PlaybackController(EffectPlayer.PlayerListener listener) {
        this.listener = listener;
        HandlerThread thread = new HandlerThread("PlaybackController");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void setSurfaces(Surface input, Surface output) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized void setMaterials(List<Material> materials) {
        long total = 0;
        if (materials != null) {
            for (Material m : materials) total += Math.max(0, m.getDuration());
        }
        duration = total;
        position = 0;
        if (resumedAt >= 0) resumedAt = SystemClock.uptimeMillis();
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized long getCurrentPosition() {
        if (resumedAt < 0 || duration <= 0) return position;
        long p = position + SystemClock.uptimeMillis() - resumedAt;
        return looping ? p % duration : Math.min(p, duration);
    }

    public synchronized void resume() {
        if (resumedAt >= 0) return;
        resumedAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public synchronized void pause() {
        position = getCurrentPosition();
        resumedAt = -1;
        handler.removeCallbacks(tick);
    }

    public synchronized void stop() {
        pause();
        position = 0;
        if (listener != null) listener.onStop();
    }

    private final Runnable tick = new Runnable() {
        private long last;

        @Override
        public void run() {
            long p, d;
            synchronized (PlaybackController.this) {
                if (resumedAt < 0) return;
                p = getCurrentPosition();
                d = duration;
                if (!looping && d > 0 && p >= d) {
                    position = d;
                    resumedAt = -1;
                }
            }
            if (listener != null) {
                if (p < last) listener.onRestart();
                listener.onProgress(p, d);
            }
            last = p;
            synchronized (PlaybackController.this) {
                if (resumedAt >= 0) handler.postDelayed(this, TICK_MS);
            }
        }
    };
}
