package com.tencent.oscar.module.audio.player;

import com.tencent.karaoke.common.media.M4AInformation;

/**
 * The music information listener.
 */
public interface InfoListener {

    /**
     * Called to indicate audio information.
     *
     * @param information the audio information of the source file
     */
    void onInfoReady(M4AInformation information);
}
