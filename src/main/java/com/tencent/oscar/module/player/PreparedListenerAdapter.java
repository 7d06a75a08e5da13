/*
 * Holds the MusicPlayer it was created with and calls its onPrepared, which sets state 2 and
 * starts playback when mTargetState is 3; instances are built only through create.
 */
package com.tencent.oscar.module.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Bridges the player's prepared event to MusicPlayer.onPrepared, which may auto-start playback.
 */
final class PreparedListenerAdapter implements IMediaPlayer.OnPreparedListener {
    public static IMediaPlayer.OnPreparedListener create(MusicPlayer playerSingleton) {
        return new PreparedListenerAdapter(playerSingleton);
    }

    private final MusicPlayer player;

    private PreparedListenerAdapter(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        this.player.onPrepared(iMediaPlayer);
    }
}
