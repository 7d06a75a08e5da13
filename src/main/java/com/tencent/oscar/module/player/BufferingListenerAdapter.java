/*
 * Forwards the player's buffering percentage to the MusicPlayer it was created with, which logs it
 * and passes it to the current playback callback; instances are built only through create.
 */
package com.tencent.oscar.module.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingListenerAdapter implements IMediaPlayer.OnBufferingUpdateListener {
    public static IMediaPlayer.OnBufferingUpdateListener create(MusicPlayer playerSingleton) {
        return new BufferingListenerAdapter(playerSingleton);
    }

    private final MusicPlayer player;

    private BufferingListenerAdapter(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        this.player.onBufferingUpdate(iMediaPlayer, percent);
    }
}
