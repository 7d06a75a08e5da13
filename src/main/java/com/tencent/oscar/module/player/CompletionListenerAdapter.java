/*
 * Forwards the player's end-of-media event to MusicPlayer.onCompletion, which cancels the progress
 * timer, marks the state completed and restarts from zero when looping.
 */
package com.tencent.oscar.module.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListenerAdapter implements IMediaPlayer.OnCompletionListener {
    public static IMediaPlayer.OnCompletionListener create(MusicPlayer playerSingleton) {
        return new CompletionListenerAdapter(playerSingleton);
    }

    private final MusicPlayer player;

    private CompletionListenerAdapter(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        this.player.onCompletion(iMediaPlayer);
    }
}
