package com.tencent.oscar.module.audio.player;

/**
 * Called at most once per playback. Delays of 500 ms or more arrive as 0.
 */
public interface DelayListener {
    /**
     * record the audio io delay time.
     *
     * @param delay the audio io delay time, in ms
     */
    public void onDelay(long delay);
}
