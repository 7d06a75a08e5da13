/*
 * Forwards info events to its VideoPlayer's onInfo, which tracks buffering start and end and
 * returns true for every code.
 */
package com.tencent.ttpic.qzcamera.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoInfoListener implements IMediaPlayer.OnInfoListener {

    private final VideoPlayer videoPlayer;

    private VideoInfoListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public static IMediaPlayer.OnInfoListener create(VideoPlayer videoPlayer) {
        return new VideoInfoListener(videoPlayer);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return videoPlayer.onInfo(mp, what, extra);
    }
}
