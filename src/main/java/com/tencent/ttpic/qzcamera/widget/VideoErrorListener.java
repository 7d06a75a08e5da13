/*
 * Forwards player errors to its VideoPlayer's onVideoError and returns that method's result, which
 * is always true, so the error is marked handled.
 */
package com.tencent.ttpic.qzcamera.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoErrorListener implements IMediaPlayer.OnErrorListener {

    private final VideoPlayer videoPlayer;

    private VideoErrorListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public static IMediaPlayer.OnErrorListener create(VideoPlayer videoPlayer) {
        return new VideoErrorListener(videoPlayer);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return videoPlayer.onVideoError(mp, what, extra);
    }
}
