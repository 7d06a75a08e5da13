/*
 * Timer action for MusicPlayer.startProgressTimer: it casts each interval tick to Long and calls
 * reportProgress, which pushes the current position and duration to the callback.
 */
package com.tencent.oscar.module.player;

import rx.functions.Action1;

final class ProgressTickAction implements Action1 {
    public static Action1 create(MusicPlayer playerSingleton) {
        return new ProgressTickAction(playerSingleton);
    }

    private final MusicPlayer player;

    private ProgressTickAction(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        this.player.reportProgress((Long) obj);
    }
}
