/*
 * A single shared prepared listener that forwards to VideoPlayer's static onVideoPrepared, which
 * only logs; since it holds no state, one instance serves every player.
 */
package com.tencent.ttpic.qzcamera.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    private final static VideoPreparedListener INSTANCE = new VideoPreparedListener();

    private VideoPreparedListener() {
    }

    public static IMediaPlayer.OnPreparedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        VideoPlayer.onVideoPrepared(mp);
    }
}
