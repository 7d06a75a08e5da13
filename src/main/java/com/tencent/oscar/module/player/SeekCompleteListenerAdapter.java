/*
 * One shared stateless instance serves every player, since it only calls the static
 * MusicPlayer.onSeekComplete, which logs the event and changes no state.
 */
package com.tencent.oscar.module.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekCompleteListenerAdapter implements IMediaPlayer.OnSeekCompleteListener {
    public static IMediaPlayer.OnSeekCompleteListener getInstance() {
        return INSTANCE;
    }

    private static final SeekCompleteListenerAdapter INSTANCE = new SeekCompleteListenerAdapter();

    private SeekCompleteListenerAdapter() {
    }

    @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        MusicPlayer.onSeekComplete(iMediaPlayer);
    }
}
