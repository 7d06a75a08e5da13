/*
 * Forwards buffering-percent updates from an IMediaPlayer to the VideoPlayer it was created for,
 * which stores the percent for later progress reports.
 */
package com.tencent.ttpic.qzcamera.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

    private final VideoPlayer player;

    private VideoBufferingListener(VideoPlayer player) {
        this.player = player;
    }

    public static IMediaPlayer.OnBufferingUpdateListener create(VideoPlayer player) {
        return new VideoBufferingListener(player);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        player.onBufferingUpdate(mp, percent);
    }
}
