/*
 * Forwards media completion to its VideoPlayer's onCompletion, which stops progress polling and
 * then either reports to the trim listener or restarts a looping video.
 */
package com.tencent.ttpic.qzcamera.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoCompletionListener implements IMediaPlayer.OnCompletionListener {

    private final VideoPlayer player;

    private VideoCompletionListener(VideoPlayer player) {
        this.player = player;
    }

    public static IMediaPlayer.OnCompletionListener create(VideoPlayer player) {
        return new VideoCompletionListener(player);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        player.onCompletion(mp);
    }
}
