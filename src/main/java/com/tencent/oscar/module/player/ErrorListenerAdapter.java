package com.tencent.oscar.module.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Bridges player errors to MusicPlayer.onError. Its false result is returned to the player
 * unchanged.
 */
final class ErrorListenerAdapter implements IMediaPlayer.OnErrorListener {
    public static IMediaPlayer.OnErrorListener create(MusicPlayer musicPlayer) {
        return new ErrorListenerAdapter(musicPlayer);
    }

    private final MusicPlayer owner;

    private ErrorListenerAdapter(MusicPlayer musicPlayer) {
        this.owner = musicPlayer;
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return this.owner.onError(iMediaPlayer, what, extra);
    }
}
