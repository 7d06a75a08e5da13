/*
 * Measures frame rate in windows of five frames, keeps the four newest rates, and steps a quality
 * level down from HIGH to MEDIUM to LOW when their average falls below 8 fps. onFrame closes
 * windows and feeds samples into a bounded list, then calls checkFps, which may call downgrade.
 * downgrade notifies the listener and resets all counters, so the next decision needs four fresh
 * samples.
 */
package com.tencent.xffects.effects;

import com.tencent.xffects.base.XffectsLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class FpsWatcher {
    private static final int SAMPLE_GAP = 5;
    private static final int SAMPLE_MAX = 4;
    private float minFps = Float.MAX_VALUE;
    private float maxFps = 0f;
    private int frameCount = 0;
    private long windowStart = 0;
    private Level level = Level.LEVEL_HIGH;
    private LevelListener listener;
    private SampleList<Float> fpsSamples = new SampleList<>();
    private boolean running;

    public FpsWatcher() {
    }

    public void start() {
        running = true;
        reset();
    }

    public void stop() {
        running = false;
        reset();
    }

    public void onFrame() {
        if (running) {
            return;
        }
        if (frameCount == 0) {
            windowStart = System.currentTimeMillis();
        } else if (frameCount >= SAMPLE_GAP) {
            long now = System.currentTimeMillis();
            long delta = now - windowStart;
            windowStart = now;
            float fps = frameCount / (delta / 1000f);
            if (minFps > fps) minFps = fps;
            if (maxFps < fps) maxFps = fps;

            try {
                fpsSamples.add(fps);
            } catch (Exception e) {
            }
// 清空 fps 计数.
            frameCount = 0;
        }
        frameCount++;
        checkFps();
    }

    private void reset() {
        fpsSamples.clear();
        frameCount = 0;
        windowStart = 0;
        minFps = Float.MAX_VALUE;
        maxFps = 0f;
    }

    public void checkFps() {
        if (level.equals(Level.LEVEL_LOW)) {
            return;
        }
        boolean needDowngrade = false;
        // SampleList never holds more than SAMPLE_MAX entries, so dividing by SAMPLE_MAX is
        // dividing by the real count; e.g. samples 6, 7, 8, 9 average 7.5 and trigger a downgrade.
        if (fpsSamples.size() >= SAMPLE_MAX) {
            float totalFps = 0;
            for (float fps : fpsSamples) {
                totalFps += fps;
            }
            if (totalFps / SAMPLE_MAX < 8) { //平均fps小于8时,触发降级
                needDowngrade = true;
            }
        }
        if (needDowngrade) {
            downgrade();
        }
    }

    public void downgrade() {

// 开始降级
        XffectsLog.d("FpsWatcher", "downgrade called");
        // Without a listener neither the level nor the samples change, so later slow frames call
        // this again. At LOW the level stays LOW but the listener is still called.
        if (listener != null) {
            if (level.equals(Level.LEVEL_HIGH)) {
                level = Level.LEVEL_MEDIUM;
            } else if (level.equals(Level.LEVEL_MEDIUM)) {
                level = Level.LEVEL_LOW;
            }
            listener.onLevelChanged(level);
            reset();
        } else {
            XffectsLog.e("FpsWatcher", "no downgrade listener");
        }
    }

    public void setListener(LevelListener listener) {
        this.listener = listener;
    }

    /**
     * minFps stays at Float.MAX_VALUE until the first sample; the average divides by the actual
     * sample count.
     */
    public String describe() {
        StringBuilder s = new StringBuilder();
        s.append("level: ").append(level).append(" minFps: ").append(minFps).append(" maxFps: ").append(maxFps);
        if (!fpsSamples.isEmpty()) {
            int size = fpsSamples.size();
            float guess = 0;
            for (float fps : fpsSamples) {
                guess += fps;
            }
            s.append(" aveFps: ").append(guess / size);
        }
        return s.toString();
    }

    public String getStatus() {
        if (running) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        s.append("level : ").append(level).append("\n");
        if (!fpsSamples.isEmpty()) {
            s.append("fps : ").append(fpsSamples.get(fpsSamples.size() - 1)).append("\n");
        }
        return s.toString();
    }

    public interface LevelListener {
        public void onLevelChanged(Level level);
    }

    /**
     * Each level carries a scale factor (1, 3/4, 1/2) and a canDowngrade flag; neither is read in
     * this class.
     */
    public enum Level {
        LEVEL_LOW(1 / 2f, true),
        LEVEL_MEDIUM(3 / 4f, true),
        LEVEL_HIGH(1f, false);
        public float scale;
        public boolean canDowngrade;

        Level(float scale, boolean canDowngrade) {
            this.scale = scale;
            this.canDowngrade = canDowngrade;
        }
    }

    /**
     * add evicts the oldest entry once four are held, keeping only the newest SAMPLE_MAX rates; it
     * is synchronized so the size check and removal run as one step against other add calls.
     */
    public class SampleList<T> extends CopyOnWriteArrayList<T> {

        @Override
        public synchronized boolean add(T object) {
            if (size() >= SAMPLE_MAX) {
                remove(0);
            }
            return super.add(object);
        }
    }
}
