package com.tencent.oscar.module.audio.player;

/**
 * This player always passes code 0, at most once per playback.
 */
public interface StallListener {
    /**
     * called when writing to the audio track stalls.
     */
    public void onStall(int code);
}
